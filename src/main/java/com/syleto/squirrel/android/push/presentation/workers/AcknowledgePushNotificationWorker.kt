/*
 * Runs a background job that reports a received push, identified by its UUID, to the server along
 * with whether the user currently allows notifications. The companion builds the
 * network-constrained request carrying the UUID. doWork reads the UUID back, calls the use case
 * and maps the outcome to WorkManager success, retry or failure.
 */
package com.syleto.squirrel.android.push.presentation.workers

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.hilt.work.HiltWorker
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.push.interactor.AcknowledgePushNotificationUseCase
import app.push.interactor.AcknowledgePushNotificationUseCase.AcknowledgeResult
import logging.Logger
import java.time.Duration
import java.util.concurrent.CancellationException

/**
 * Worker implementation that acknowledges push notifications to the server.
 *
 * The number of execution attempts interpretation are:
 *  - [0, 2], the notification is acknowledged along with the current `areNotificationsEnabled`
 *  flag.
 *  - 3, we give up in order to avoid endlessly retrying.
 */
@HiltWorker
class AcknowledgePushNotificationWorker @AssistedInject constructor(
    @Assisted private val context: Context,
    @Assisted workerParameters: WorkerParameters,
    private val notificationManager: NotificationManagerCompat,
    private val acknowledgePushNotificationUseCase: AcknowledgePushNotificationUseCase
) : CoroutineWorker(context, workerParameters) {

    companion object {

        private val TAG = AcknowledgePushNotificationWorker::class.java.simpleName

        /**
         * Only a connected network is required, and battery and charging are explicitly not
         * required, so the job can run as soon as connectivity exists.
         */
        private val constraints: Constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .setRequiresBatteryNotLow(false)
            .setRequiresCharging(false)
            .build()

        internal fun buildRequest(pushUuid: String): OneTimeWorkRequest {
            val inputData = Data.Builder()
                .apply {
                    // This key must match the one doWork reads; a mismatch there yields a null
                    // UUID.
                    arrayOf("param_push_uuid" to pushUuid)
                        .forEach { put(it.first, it.second) }
                }
                .build()

            // WorkManager reschedules each Result.retry with an exponentially growing delay, and
            // the tag lets this work be queried or cancelled as a group.
            return OneTimeWorkRequest.Builder(
                AcknowledgePushNotificationWorker::class.java
            )
                .setConstraints(constraints)
                .addTag(TAG)
                .setInputData(inputData)
                .setBackoffCriteria(
                    BackoffPolicy.EXPONENTIAL,
                    Duration.ofSeconds(4)
                )
                .build()
        }
    }

    /**
     * runAttemptCount is 0 on the first run and grows by one per retry, so labels read #0, #1, #2
     * before the cap.
     */
    private val attemptLabel: String
        get() = "🔔 [Attempt #$runAttemptCount]"

    override suspend fun doWork(): Result {
        return try {
            Logger.debug("%s Start push notification acknowledgement worker", attemptLabel)
            when {
                (runAttemptCount >= 3) -> {
                    Logger.warn("%s Max attempt count reached for push notification acknowledgement worker", attemptLabel)
                    Result.failure()
                }
                else -> {
                    // This is read when each attempt runs, not when the work is scheduled, so a
                    // retry reports the current setting.
                    val areNotificationsEnabled = notificationManager.areNotificationsEnabled()
                    val pushUuid = inputData.getString("param_push_uuid")
                    // Identifier and auth-token errors end the work permanently, while a generic
                    // Failure returns retry and uses up one attempt toward the cap.
                    when (acknowledgePushNotificationUseCase.invoke(pushUuid, areNotificationsEnabled)) {
                        is AcknowledgeResult.InvalidPushIdentifier,
                        is AcknowledgeResult.InvalidAuthToken -> Result.failure()
                        is AcknowledgeResult.Failure -> Result.retry()
                        is AcknowledgeResult.Success -> Result.success()
                    }
                }
            }
        } catch (cancellationException: CancellationException) {
            // kotlinx coroutine cancellation uses this exception type, so it is caught before the
            // Throwable branch and ends as failure instead of retry.
            Logger.info(cancellationException, "%s ⏹️ Push notification acknowledgement worker has been cancelled", attemptLabel)
            Result.failure()
        } catch (throwable: Throwable) {
            // Any other exception is retried, and the attempt check at the top still stops the
            // cycle after attempt #2.
            Logger.error(throwable, "%s 💥 Failed to acknowledge push notification", attemptLabel)
            Result.retry()
        }
    }
}
