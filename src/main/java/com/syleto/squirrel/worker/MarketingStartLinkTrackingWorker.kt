/*
 * Runs as a one-off background job that reads the app start link and sends an analytics event with
 * the marketing code it carries. doWork collects the datasource flow and keeps only Success
 * results. It maps each start link to an optional code, and every non-null code is passed to
 * trackMarketingCode. Any error raised in the flow is caught and turned into retry or failure;
 * otherwise the job succeeds. Callers schedule it through createWorkRequest, which tags the
 * request with the value from getWorkName.
 */
package com.syleto.squirrel.worker

import analytics.tracking.AnalyticsTracker
import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import app.analytics.events.CarpoolAndConsentEvent
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import logging.Logger as AppLogger
import startlink.StartLink
import startlink.StartLinkDatasource

class MarketingStartLinkTrackingWorker(
    private val context: Context,
    workerParameters: WorkerParameters,
    private val startLinkDatasource: StartLinkDatasource,
    private val analyticsTracker: AnalyticsTracker
) : CoroutineWorker(context, workerParameters) {

    companion object {
        /**
         * The class name is used as the request tag and as the work name.
         */
        private val className: String = MarketingStartLinkTrackingWorker::class.java.name
        /**
         * Only a connected network is required; the battery and charging conditions are switched
         * off.
         */
        private val constraints: Constraints =
            Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresBatteryNotLow(false)
                .setRequiresCharging(false)
                .build()

        fun createWorkRequest(): OneTimeWorkRequest =
            OneTimeWorkRequest.Builder(MarketingStartLinkTrackingWorker::class.java)
                .setConstraints(constraints)
                .addTag(getWorkName())
                .build()

        fun getWorkName(): String = className
    }

    override suspend fun doWork(): ListenableWorker.Result {
        // The result stays success if the flow completes without error, even when it emits no
        // code.
        var finishingResult: ListenableWorker.Result = ListenableWorker.Result.success()
        startLinkDatasource.observeStartLink()
            .onStart {
                AppLogger.log("\ud83d\udcc5 Fetching the potential app start link...")
            }
            .filterIsInstance<StartLinkDatasource.Result.Success>()
            .mapNotNull {
                it.startLink?.marketingCodeOf()
            }
            .onEach {
                trackMarketingCode(it)
            }
            .catch { exception ->
                AppLogger.logError(exception, "\ud83d\udcc5 [Attempt #%d] Digesting error raised while tracking the potential app's start-link marketing code", runAttemptCount)
                // runAttemptCount starts at 0, so attempts 0 to 2 retry and attempt 3 (the fourth
                // run) fails.
                finishingResult = if (runAttemptCount > 2) {
                    ListenableWorker.Result.failure()
                } else {
                    ListenableWorker.Result.retry()
                }
            }
            .collect()
        // collect suspends until the flow completes, so this value already reflects any change
        // made in catch.
        return finishingResult
    }

    private fun StartLink.marketingCodeOf(): String? {
        // Marketing, promo and partner links give their own code. Campaign links give their
        // campaign type's name, and referral links give a fixed label.
        return when (this) {
            is StartLink.MarketingLink -> {
                code
            }

            is StartLink.PromoLink -> {
                code
            }

            is StartLink.PartnerLink -> {
                code
            }

            is StartLink.CampaignLink -> {
                campaignType.name
            }

            is StartLink.ReferralLink -> {
                "REFERRAL"
            }

            // Other start links carry no marketing code
            else -> null
        }
    }

    /**
     * Each call emits one MarketingCode event, so a flow that emits several codes tracks each of
     * them.
     */
    private fun trackMarketingCode(marketingCode: String) {
        analyticsTracker.emit(
            CarpoolAndConsentEvent.MarketingCode(marketingCode)
        )
    }
}
