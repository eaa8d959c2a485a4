package com.syleto.squirrel.android.push.presentation.workers

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager

class PushWorkScheduler(private val workManagerProvider: javax.inject.Provider<WorkManager>) {
    fun scheduleTokenRegistration() {
        // This name is shared with the periodic request, so REPLACE also cancels pending periodic
        // registration.
        workManagerProvider.get().enqueueUniqueWork(
            "daily.worker.push_token_registration_work",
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
        // One name for every push: a new acknowledgement replaces one still pending for another
        // pushUuid.
        workManagerProvider.get().enqueueUniqueWork(
            "daily.worker.push_reception_acknowledgement_work",
            ExistingWorkPolicy.REPLACE,
            AcknowledgePushNotificationWorker.buildRequest(pushUuid)
        )
    }
}
