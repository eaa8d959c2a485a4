/*
 * Runs the push-token sync as a WorkManager coroutine worker and turns the interactor's outcome
 * into a WorkManager result. The companion builds a one-time request and a two-hour periodic
 * request; both share the same network constraint and tag, so callers can enqueue either one and
 * still query or cancel them together by tag.
 */
package com.syleto.squirrel.android.push.presentation.workers

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkerParameters
import domain.SendPushTokenInteractor
import java.util.concurrent.TimeUnit

/**
 * Worker responsible of synchronising push tokens.
 */
class SendPushTokenWorker(
    context: Context,
    workerParameters: WorkerParameters,
    private val sendPushTokenInteractor: SendPushTokenInteractor
) : CoroutineWorker(context, workerParameters) {

    companion object {

        /**
         * Both request types carry this tag, so one tag-based WorkManager call reaches every
         * queued instance.
         */
        private val TAG = SendPushTokenWorker::class.java.simpleName

        /**
         * Work stays queued until some working network connection is available.
         */
        private val CONSTRAINTS = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        /**
         * Generate a one time executable [WorkRequest] for this worker.
         */
        fun oneTimeWorkRequest(): OneTimeWorkRequest =
            OneTimeWorkRequest.Builder(SendPushTokenWorker::class.java)
                .setConstraints(CONSTRAINTS)
                .addTag(TAG)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 4000L, TimeUnit.MILLISECONDS)
                .build()

        /**
         * Generate a periodic [WorkRequest] for this worker.
         */
        fun periodicWorkRequest(): PeriodicWorkRequest =
            PeriodicWorkRequest.Builder(SendPushTokenWorker::class.java, 2L, TimeUnit.HOURS)
                .setConstraints(CONSTRAINTS)
                .addTag(TAG)
                .build()
    }

    /**
     * WorkManager calls this only after the network constraint is met.
     */
    override suspend fun doWork(): Result {
        val sendPushTokenResult = sendPushTokenInteractor.execute()
        // This `when` has no else branch, so adding a new interactor result case will stop
        // compilation until it is mapped here.
        return when (sendPushTokenResult) {
            // Failure ends this run without a retry; a periodic request still runs again in its
            // next two-hour period.
            SendPushTokenInteractor.Result.Failure -> Result.failure()
            SendPushTokenInteractor.Result.Success -> Result.success()
        }
    }
}
