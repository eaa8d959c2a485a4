/*
 * Reports an app install in the background. createWorkRequest packs the UTM values into input data
 * under string keys, and doWork reads them back under the same keys. It then passes them, with a
 * user agent and the device id, to the interactor. The keys must match in both places, or the
 * values arrive empty. The interactor's result maps one-to-one onto WorkManager's success or
 * failure.
 */
package com.syleto.squirrel.android.analytics.presentation.workers

import android.content.Context
import analytics.install.TrackAppInstallInteractor
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.network3.UserAgentProvider
import java.util.concurrent.TimeUnit

class TrackAppInstallWorker(
    context: Context,
    workerParameters: WorkerParameters,
    private val trackAppInstallInteractor: TrackAppInstallInteractor,
    private val userAgentProvider: UserAgentProvider,
    private val deviceId: String,
) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result {
        // A missing or null key becomes an empty string, so a null UTM given to createWorkRequest
        // reaches the interactor empty rather than null.
        val utmSource = inputData.getString("param_utm_source").orEmpty()
        val utmMedium = inputData.getString("param_utm_medium").orEmpty()
        val utmCampaign = inputData.getString("param_utm_campaign").orEmpty()
        val utmTerm = inputData.getString("param_utm_term").orEmpty()
        val utmContent = inputData.getString("param_utm_content").orEmpty()
        // The when covers both interactor results. Failure marks this request as failed, and it is
        // not retried.
        return when (
            trackAppInstallInteractor.invoke(
                userAgentProvider.buildUserAgent(), deviceId, utmSource, utmMedium, utmCampaign, utmTerm, utmContent,
            )
        ) {
            TrackAppInstallInteractor.Result.Failure -> Result.failure()
            TrackAppInstallInteractor.Result.Success -> Result.success()
        }
    }

    companion object {
        private val TAG: String = TrackAppInstallWorker::class.java.simpleName
        private const val BACKOFF_DELAY_MILLIS = 4000L
        /**
         * The work waits for any network connection, while low battery and not charging never hold
         * it back.
         */
        private val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .setRequiresBatteryNotLow(false)
            .setRequiresCharging(false)
            .build()

        fun createWorkRequest(
            utmSource: String?,
            utmMedium: String?,
            utmCampaign: String?,
            utmTerm: String?,
            utmContent: String?,
        ): OneTimeWorkRequest {
            // Null values are accepted here and read back as null by getString in doWork.
            val workData = workDataOf(
                "param_utm_source" to utmSource,
                "param_utm_medium" to utmMedium,
                "param_utm_campaign" to utmCampaign,
                "param_utm_term" to utmTerm,
                "param_utm_content" to utmContent
            )

            return OneTimeWorkRequestBuilder<TrackAppInstallWorker>()
                .setConstraints(constraints)
                .addTag(TAG)
                .setInputData(workData)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, BACKOFF_DELAY_MILLIS, TimeUnit.MILLISECONDS)
                .build()
        }
    }
}
