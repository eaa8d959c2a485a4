/*
 * WorkManager job whose single step is calling onStop on the injected LocationCallbacks; any
 * throwable is logged and turned into a failed result instead of propagating. Requests come from
 * the companion, delayed by a chosen number of milliseconds or expedited on API 31 and later.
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

class GoLiveWorker(
    context: Context,
    workerParameters: WorkerParameters,
    private val liveView: LocationCallbacks,
) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result {
        return try {
            liveView.onStop()
            Result.success()
        } catch (throwable: Throwable) {
            Timber.e(throwable, "\uD83D\uDCCD GoLiveWorker: Fail to go live")
            Result.failure()
        }
    }

    companion object {
        /**
         * Tagging every request with the class name lets all GoLiveWorker work be queried or
         * cancelled together.
         */
        private val TAG: String = GoLiveWorker::class.java.simpleName

        /**
         * Only a connected network is required; low battery or not charging does not hold the work
         * back.
         */
        private val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .setRequiresBatteryNotLow(false)
            .setRequiresCharging(false)
            .build()

        fun delayedRequest(initialDelayInMs: Long): OneTimeWorkRequest {
            return OneTimeWorkRequest.Builder(GoLiveWorker::class.java)
                .setConstraints(constraints)
                .addTag(TAG)
                .setInitialDelay(initialDelayInMs, TimeUnit.MILLISECONDS)
                .build()
        }

        fun expeditedRequest(): OneTimeWorkRequest {
            return OneTimeWorkRequest.Builder(GoLiveWorker::class.java)
                .setConstraints(constraints)
                .addTag(TAG)
                .run {
                    // Below API 31 the builder passes through unchanged, so the request runs as
                    // ordinary work; on API 31 and later, running out of expedited quota also
                    // falls back to ordinary work.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                        setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                    } else this
                }
                .build()
        }
    }
}
