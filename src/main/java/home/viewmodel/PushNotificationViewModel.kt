/*
 * Listens for push notification results while the view model is alive. When an identity check
 * succeeds or fails, it asks for the user's identity check status to be refreshed. initialize
 * starts collecting in viewModelScope, so each extra call adds another collector, and every
 * notification then triggers one refresh per collector.
 */
package home.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chatstatus.RefreshUserIdentityCheckStatusInteractor
import com.syleto.squirrel.common.pushnotification.SquirrelPushManager
import com.syleto.squirrel.common.pushnotification.model.IdentityCheckFailurePushNotificationContent
import com.syleto.squirrel.common.pushnotification.model.IdentityCheckSuccessPushNotificationContent
import logging.Logger2
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asFlow

class PushNotificationViewModel(
    private val pushManager: SquirrelPushManager,
    private val refreshUserIdentityCheckStatusInteractor: RefreshUserIdentityCheckStatusInteractor,
) : ViewModel() {

    fun initialize() {
        pushManager.registerForNotificationResultUpdates()
            .asFlow()
            .map {
                Logger2.d("Push notification received with following data: %s", it.updatedObject)

                // Identity check results change the user's status, so it is fetched again
                if (it.updatedObject is IdentityCheckSuccessPushNotificationContent ||
                    it.updatedObject is IdentityCheckFailurePushNotificationContent
                ) {
                    refreshUserIdentityCheckStatusInteractor.refreshIdentityCheckStatus()
                }
                // The mapped value is thrown away; the lambda runs only for its logging and
                // refresh side effects.
                Unit
            }
            .launchIn(viewModelScope)
    }
}
