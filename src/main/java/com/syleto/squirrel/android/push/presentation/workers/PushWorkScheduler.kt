package com.syleto.squirrel.android.push.presentation.workers

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager

class PushWorkScheduler(private val workManagerProvider: javax.inject.Provider<WorkManager>) {
    fun scheduleTokenRegistration() {
        // This name is separate from the periodic request, so REPLACE only cancels a pending
        // one-time registration.
        workManagerProvider.get().enqueueUniqueWork(
            "daily.worker.push_token_registration_one_time_work",
            ExistingWorkPolicy.REPLACE,
            RegisterPushNotificationsTokenWorker.createOneTimeRequest()
        )
    }

    fun schedulePeriodicTokenRegistration() {
        // UPDATE changes an existing schedule under this name rather than restarting it.
        workManagerProvider.get().enqueueUniquePeriodicWork(
            "daily.worker.push_token_registration_work",
            ExistingPeriodicWorkPolicy.UPDATE,
            RegisterPushNotificationsTokenWorker.createPeriodicRequest()
        )
    }

    fun scheduleAcknowledgement(pushUuid: String) {
        // One name for each push: a new acknowledgement replaces only one pending for the same
        // pushUuid.
        workManagerProvider.get().enqueueUniqueWork(
            "daily.worker.push_reception_acknowledgement_work.$pushUuid",
            ExistingWorkPolicy.REPLACE,
            AcknowledgePushNotificationWorker.buildRequest(pushUuid)
        )
    }
}
