/*
 * Defines a one-off WorkManager job that waits for a network connection, then calls onRetry on the
 * injected LocationCallbacks and reports success. If the call throws, it logs the error and
 * reports failure.
 */
package com.syleto.squirrel.base.live.jobs

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import live.location.LocationCallbacks
import logging.Logger
import java.util.concurrent.TimeUnit

class RequestLastLocationWorker(
    context: Context,
    workerParameters: WorkerParameters,
    private val liveView: LocationCallbacks
) :
    CoroutineWorker(context, workerParameters) {

    /**
     * Any Throwable ends as Result.failure, so WorkManager does not retry this request, and a new
     * one has to be enqueued.
     */
    override suspend fun doWork(): Result {
        return try {
            liveView.onRetry()
            Result.success()
        } catch (exception: Throwable) {
            Logger.error(exception, "📍 RequestLastLocationWorker: Fail to request last location")
            Result.failure()
        }
    }

    companion object {
        /**
         * Only a connected network is required, and battery level and charging state are
         * explicitly not constraints.
         */
        private val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .setRequiresBatteryNotLow(false)
            .setRequiresCharging(false)
            .build()

        private val workerName: String = RequestLastLocationWorker::class.java.simpleName

        /**
         * The delay is taken in milliseconds, and the simple class name is added as a tag on every
         * request.
         */
        fun buildRequest(initialDelayInMs: Long): OneTimeWorkRequest {
            return OneTimeWorkRequest.Builder(RequestLastLocationWorker::class.java)
                .setConstraints(constraints)
                .addTag(workerName)
                .setInitialDelay(initialDelayInMs, TimeUnit.MILLISECONDS)
                .build()
        }
    }
}
