/*
 * Registers the Firebase messaging token with Braze and with the backend use case from a
 * WorkManager coroutine worker, and builds the one-time and periodic requests that run it. doWork
 * checks the attempt count and awaits the token, then registerPushNotificationsToken maps the use
 * case result to success, retry or failure. Thrown errors become retries, except cancellation,
 * which ends as failure. Both requests share one connected-network constraint and one tag.
 */
package com.syleto.squirrel.android.push.presentation.workers

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkerParameters
import app.push.interactor.RegisterPushNotificationsTokenUseCase
import analytics.braze.BrazeClientConfigurator
import com.google.firebase.messaging.FirebaseMessaging
import logging.Logger
import kotlinx.coroutines.tasks.await
import java.time.Duration
import java.util.concurrent.CancellationException

class RegisterPushNotificationsTokenWorker(
    context: Context,
    workerParameters: WorkerParameters,
    private val firebaseMessaging: FirebaseMessaging,
    private val registerPushNotificationsTokenUseCase: RegisterPushNotificationsTokenUseCase,
    private val brazeClientConfigurator: BrazeClientConfigurator
) : CoroutineWorker(context, workerParameters) {

    /**
     * Computed on each access, so every log line shows the current runAttemptCount.
     */
    private val logPrefix: String
        get() = "\uD83D\uDD14 [Attempt #$runAttemptCount]"

    override suspend fun doWork(): Result =
        try {
            Logger.debug("%s Starting push notifications token registration...", logPrefix)

            // runAttemptCount starts at 0, so the token is fetched on runs 0 to 4; a sixth run,
            // with count 5, fails without trying.
            if (runAttemptCount < 5) {
                // If the Firebase token task fails, await throws and the catch below returns
                // retry.
                registerPushNotificationsToken(firebaseMessaging.token.await())
            } else {
                Logger.warn(
                    "%s Maximum attempt count reached for push notifications token registration",
                    logPrefix
                )
                Result.failure()
            }
        } catch (throwable: Throwable) {
            when (throwable) {
                is CancellationException -> {
                    Logger.debug(
                        throwable,
                        "%s \u23F9\uFE0F Push notifications token registration worker has been cancelled",
                        logPrefix
                    )

                    // Cancellation ends the work as failure rather than asking for another
                    // attempt.
                    Result.failure()
                }
                else -> {
                    Logger.error(
                        throwable,
                        "%s \uD83D\uDCA5 Failed to register the push notifications token",
                        logPrefix
                    )

                    Result.retry()
                }
            }
        }

    private suspend fun registerPushNotificationsToken(token: String): Result {
        // Braze gets the token before backend registration, so it is set even when that
        // registration then asks for a retry.
        brazeClientConfigurator.setPushToken(token)

        return when (registerPushNotificationsTokenUseCase.invoke(token)) {
            RegisterPushNotificationsTokenUseCase.RegisterResult.Success -> {
                Logger.debug(
                    "%s \u2705 Push notifications token has been successfully registered: %s",
                    logPrefix,
                    token
                )
                Result.success()
            }
            RegisterPushNotificationsTokenUseCase.RegisterResult.Failure -> {
                Logger.error(
                    "%s \uD83D\uDCA5 Error while registering the push notifications token: %s",
                    logPrefix,
                    token
                )

                Result.retry()
            }
            RegisterPushNotificationsTokenUseCase.RegisterResult.InvalidAuthToken -> {
                Logger.debug(
                    "%s \u23F9\uFE0F Aborting push notifications token registration from unauthenticated app",
                    logPrefix
                )
                // Unlike Failure above, this result ends the work without a retry.
                Result.failure()
            }
        }
    }

    companion object {
        /**
         * Put on both requests, so they can be looked up or cancelled together by tag.
         */
        private val TAG: String = RegisterPushNotificationsTokenWorker::class.java.simpleName
        /**
         * Serves as both the repeat interval and the initial delay, so the first periodic run
         * comes no sooner than two hours after enqueueing.
         */
        private val periodicWorkInitialDelay: Duration = Duration.ofHours(2)
        private val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        /**
         * Retries asked for by doWork wait with exponential backoff starting from 5 seconds.
         */
        fun createOneTimeRequest() =
            OneTimeWorkRequestBuilder<RegisterPushNotificationsTokenWorker>()
                .setConstraints(constraints)
                .addTag(TAG)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, Duration.ofSeconds(5))
                .build()

        fun createPeriodicRequest() =
            PeriodicWorkRequestBuilder<RegisterPushNotificationsTokenWorker>(periodicWorkInitialDelay)
                .setInitialDelay(periodicWorkInitialDelay)
                .setConstraints(constraints)
                .addTag(TAG)
                .build()
    }
}
