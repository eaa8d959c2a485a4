/*
 * WorkManager job that calls onStart on the injected LocationCallbacks once and reports success,
 * or logs any thrown error and reports failure. Its companion builds one-time requests that need a
 * network connection, either after a delay or expedited where the platform allows.
 */
package com.syleto.squirrel.base.live.jobs

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkerParameters
import timber.log.Timber
import java.util.concurrent.TimeUnit
import live.location.LocationCallbacks

/**
 * Takes a LocationCallbacks beyond the usual two arguments, so WorkManager's default reflective
 * factory cannot create it; a WorkerFactory must supply it.
 */
class EndLiveWorker(
    context: Context,
    workerParameters: WorkerParameters,
    private val liveView: LocationCallbacks,
) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result {
        return try {
            liveView.onStart()
            Result.success()
        } catch (throwable: Throwable) {
            Timber.e(throwable, "\uD83D\uDCCD EndLiveWorker: Fail to end live")
            // Failure is final, so WorkManager does not rerun this request.
            Result.failure()
        }
    }

    companion object {
        private val TAG: String = EndLiveWorker::class.java.simpleName

        private val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .setRequiresBatteryNotLow(false)
            .setRequiresCharging(false)
            .build()

        /**
         * For example, 60_000 makes the work eligible one minute after it is enqueued, and it
         * still waits for connectivity.
         */
        fun delayedRequest(initialDelayInMs: Long): OneTimeWorkRequest {
            return OneTimeWorkRequest.Builder(EndLiveWorker::class.java)
                .setConstraints(constraints)
                .addTag(TAG)
                .setInitialDelay(initialDelayInMs, TimeUnit.MILLISECONDS)
                .build()
        }

        fun expeditedRequest(): OneTimeWorkRequest {
            return OneTimeWorkRequest.Builder(EndLiveWorker::class.java)
                .setConstraints(constraints)
                .addTag(TAG)
                .run {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                        setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                    } else this
                }
                .build()
        }
    }
}
