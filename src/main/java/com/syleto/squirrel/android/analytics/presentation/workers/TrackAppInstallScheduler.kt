/*
 * Schedules install tracking: enqueue builds a worker request from the five UTM values and hands
 * it to the WorkManager taken from the provider.
 */
package com.syleto.squirrel.android.analytics.presentation.workers

import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import javax.inject.Provider

class TrackAppInstallScheduler(private val workManagerProvider: Provider<WorkManager>) {

    fun enqueue(
        utmSource: String?,
        utmMedium: String?,
        utmCampaign: String?,
        utmTerm: String?,
        utmContent: String?,
    ) {
        val trackAppInstallWorkRequest = TrackAppInstallWorker.createWorkRequest(
            utmSource,
            utmMedium,
            utmCampaign,
            utmTerm,
            utmContent
        )

        // REPLACE under one fixed unique name means a later call cancels any unfinished earlier
        // request, so only the newest UTM values are sent.
        workManagerProvider.get().enqueueUniqueWork(
            "daily.worker.one_time_track_app_install_work",
            ExistingWorkPolicy.REPLACE, trackAppInstallWorkRequest,
        )
    }

    private companion object
}
