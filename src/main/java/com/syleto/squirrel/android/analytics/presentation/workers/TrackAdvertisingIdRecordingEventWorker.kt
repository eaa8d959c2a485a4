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
import unnamed.AdvertisingIdRecordingEvent
import unnamed.AnalyticsLogger
import unnamed.EventTrackingRepository

/**
 * A worker that tracks the advertising ID recording event with a coroutine
 */
class TrackAdvertisingIdRecordingEventWorker(
    context: Context,
    workerParameters: WorkerParameters,
    private val eventTrackingRepository: EventTrackingRepository
) : CoroutineWorker(
    context,
    workerParameters
) {

    companion object {
        val workerName: String = TrackAdvertisingIdRecordingEventWorker::class.java.name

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
         * must use identical keys. A missing string is read back as empty and a missing flag as
         * false.
         */
        fun buildWorkRequest(
            event: AdvertisingIdRecordingEvent
        ): OneTimeWorkRequest {
            // Tagging with the class name lets callers query or cancel these requests by tag.
            return OneTimeWorkRequestBuilder<TrackAdvertisingIdRecordingEventWorker>()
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
        private fun AdvertisingIdRecordingEvent.toInputData(): Data = workDataOf(
            "param_adjust_id" to adjustId,
            "param_advertising_id" to advertisingId,
            "param_is_from_app_store" to isFromAppStore,
            "param_is_emulator" to isEmulator
        )

        /**
         * Creates an [AdvertisingIdRecordingEvent] based on the passed [Data].
         */
        private fun parseEventData(data: Data) = AdvertisingIdRecordingEvent(
            data.getString("param_adjust_id").orEmpty(),
            data.getString("param_advertising_id").orEmpty(),
            data.getBoolean("param_is_from_app_store", false),
            data.getBoolean("param_is_emulator", false)
        )
    }

    override suspend fun doWork(): Result {
        // Give up once the worker has already been run too many times
        if (runAttemptCount > 2) {
            // We lost the try, we failed AdvertisingIdRecordingEvent
            return Result.failure()
        }
        AnalyticsLogger.log("[Analytics] Tracking the 'advertising ID recording' event: %s", inputData)

        // Parse the data to a class that encapsulates the required data
        val event = parseEventData(inputData)

        // Failure reschedules with the backoff above instead of ending the work.
        return when (eventTrackingRepository.trackAdvertisingIdRecordingEvent(event = event)) {
            EventTrackingRepository.Result.Failure -> Result.retry()
            EventTrackingRepository.Result.Success -> Result.success()
        }
    }
}
