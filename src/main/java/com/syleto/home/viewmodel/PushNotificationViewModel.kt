/*
 * Listens to push-notification result updates and refreshes the user's identity check status
 * whenever an identity check success or failure notification arrives. The push manager's Rx stream
 * is converted to a Flow and collected in viewModelScope, so collection stops when the ViewModel
 * is cleared.
 */
package com.syleto.home.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syleto.squirrel.common.pushnotification.SquirrelPushManager
import com.syleto.squirrel.common.pushnotification.model.IdentityCheckFailurePushNotificationContent
import com.syleto.squirrel.common.pushnotification.model.IdentityCheckSuccessPushNotificationContent
import com.syleto.squirrel.common.viewmodel.DataUpdate
import interactor.RefreshUserIdentityCheckStatusInteractor
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asFlow
import logging.Logger

class PushNotificationViewModel(
    private val pushManager: SquirrelPushManager,
    private val refreshUserIdentityCheckStatusInteractor: RefreshUserIdentityCheckStatusInteractor
) : ViewModel() {

    /**
     * Each call starts another collection, so calling it twice would trigger two refreshes per
     * identity check notification.
     */
    fun initialize() {
        pushManager
            .registerForNotificationResultUpdates()
            .asFlow()
            .map { value ->
                val update = value as DataUpdate
                Logger.log("Push notification received with following data: %s", update.updatedObject)
                // Any identity check result means the stored status is outdated
                when (update.updatedObject) {
                    is IdentityCheckSuccessPushNotificationContent,
                    is IdentityCheckFailurePushNotificationContent -> {
                        refreshUserIdentityCheckStatusInteractor()
                    }
                    else -> Unit
                }
                // The map yields Unit, since the flow is collected only for these side effects.
                Unit
            }
            .launchIn(viewModelScope)
    }
}
