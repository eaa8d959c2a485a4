package com.syleto.squirrel.android.analytics.presentation.workers

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import java.time.Duration
import unnamed.AnalyticsLogger
import unnamed.AppInstallationEvent
import unnamed.EventTrackingRepository

/**
 * A worker that tracks the app installation event with a coroutine
 */
class TrackAppInstallationEventWorker(
    context: Context,
    workerParameters: WorkerParameters,
    private val eventTrackingRepository: EventTrackingRepository
) : CoroutineWorker(
    context,
    workerParameters
) {

    companion object {
        val workerName: String = TrackAppInstallationEventWorker::class.java.name

        /**
         * Exponential backoff starting at 10000 s: the first retry waits about 2.8 hours, and the
         * doubled 20000 s passes WorkManager's five-hour cap, so it waits 18000 s.
         */
        val backoffDelay: Duration = Duration.ofSeconds(10000)

        /**
         * Only connectivity gates the run; low battery or low storage never delays it.
         */
        private val constraints: Constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .setRequiresBatteryNotLow(false)
            .setRequiresStorageNotLow(false)
            .build()

        /**
         * The event reaches the worker only as key-value Data, so toInputData and parseEventData
         * must use identical keys. Only utm_source falls back to empty; the other UTM fields come
         * back null when absent.
         */
        fun buildWorkRequest(
            event: AppInstallationEvent
        ): OneTimeWorkRequest {
            // Tagging with the class name lets callers query or cancel these requests by tag.
            return OneTimeWorkRequestBuilder<TrackAppInstallationEventWorker>()
                .setConstraints(constraints)
                .addTag(workerName)
                .setInputData(event.toInputData())
                .setBackoffCriteria(
                    BackoffPolicy.EXPONENTIAL,
                    backoffDelay
                )
                .build()
        }

        /**
         * Creates an app input data given the event data. It is meant to be passed to the worker scheduler.
         * It transforms a data class into a key-pair thing
         */
        private fun AppInstallationEvent.toInputData(): Data = workDataOf(
            "param_utm_source" to utmSource,
            "param_utm_medium" to utmMedium,
            "param_utm_campaign" to utmCampaign,
            "param_utm_term" to utmTerm,
            "param_utm_content" to utmContent
        )

        /**
         * Creates an [AppInstallationEvent] based on the passed [Data].
         */
        private fun parseEventData(data: Data) = AppInstallationEvent(
            data.getString("param_utm_source").orEmpty(),
            data.getString("param_utm_medium"),
            data.getString("param_utm_campaign"),
            data.getString("param_utm_term"),
            data.getString("param_utm_content")
        )
    }

    override suspend fun doWork(): Result {
        // Give up once the worker has already been run too many times
        if (runAttemptCount > 2) {
            // We lost the try, we failed AppInstallationEvent
            return Result.failure()
        }
        AnalyticsLogger.log("[Analytics] Tracking the 'app installation' event: %s", inputData)

        // Parse the data to a class that encapsulates the required data
        val event = parseEventData(inputData)

        // Failure reschedules with the backoff above instead of ending the work.
        return when (eventTrackingRepository.trackAppInstallationEvent(event = event)) {
            EventTrackingRepository.Result.Failure -> Result.retry()
            EventTrackingRepository.Result.Success -> Result.success()
        }
    }
}
