/*
 * Drives the notifications-permission request screen. The UI state is built from a NavigationInput
 * kept in saved state, and one-off actions (finish, open settings, request permission) go out
 * through a shared flow. On creation it calls the refresher once and logs any failure. A request
 * tap records analytics. Below SDK 33 it decides from the grant flag. From 33 up it stores whether
 * the permission was already requested and asks the UI to request it. The later result is then
 * mapped to an action using that stored flag.
 */
package app.live.model

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.link.Refresher
import app.network3.AppConfiguration
import app.permission2.Permission
import app.permission2.PermissionState
import app.quickstart.common.ExtraResourceIds
import androidx.core.os.stateInDefault
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import logging.Logger2
import permission2.PermissionAnalytics
import model.NotificationsPermissionRequestUiState
import ui.location.permission.NotificationsPermissionUiState

internal class NotificationsPermissionRequestViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val tracker: PermissionAnalytics,
    private val appConfiguration: AppConfiguration,
    private val notificationsPermissionRepository: Refresher,
) : ViewModel() {

    /**
     * A getter, so each access asks the SavedStateHandle for the flow again, though state reads it
     * only once, at construction. The flow stays null until the key is set, and filterNotNull
     * keeps state at null until then.
     */
    private val navigationInput
        get() = savedStateHandle.getStateFlow<NavigationInput?>(
            key = "extra_notifications_permission_request_navigation_input",
            initialValue = null,
        )

    val state: StateFlow<NotificationsPermissionUiState?> = navigationInput
        .filterNotNull()
        .map { input ->
            NotificationsPermissionUiState(
                isBackActionEnabled = input.isBackActionEnabled,
                descriptionResId = ExtraResourceIds.notificationsPermissionDescription,
                requestButtonLabelResId = ExtraResourceIds.notificationsPermissionRequestButton,
                skipButtonLabelResId = ExtraResourceIds.notificationsPermissionSkipButton,
            )
        }
        .stateInDefault(scope = viewModelScope, initialValue = null)

    /**
     * With no replay, an event emitted while nothing collects is dropped. While collectors exist,
     * emit suspends until each of them has received the event.
     */
    private val mutableEvents = MutableSharedFlow<NotificationsPermissionRequestUiState>()
    val events: SharedFlow<NotificationsPermissionRequestUiState> = mutableEvents

    private var lastPermissionResult: Boolean? = null

    init {
        viewModelScope.launch(
            CoroutineExceptionHandler { _, throwable ->
                Logger2.error(
                    throwable,
                    "\uD83D\uDEAB Error while marking the notifications permission as 'requested'",
                )
            },
        ) {
            notificationsPermissionRepository.refresh()
        }
    }

    fun onPermissionRequestResult(permissionState: PermissionState): Job = viewModelScope.launch {
        Logger2.debug("\uD83D\uDEAB Notifications permission request result: %s", permissionState)

        mutableEvents.emit(
            when (permissionState) {
                is PermissionState.Granted -> {
                    NotificationsPermissionRequestUiState.Finish
                }

                is PermissionState.Denied -> {
                    // Only a stored true from onRequestPermission counts here. A null value, as
                    // when no request ran on SDK 33 or later, or a false value leads to
                    // OpenSettings. For example, wasRequested=false followed by Denied gives
                    // OpenSettings.
                    val shouldShowRationale = lastPermissionResult == true
                    if (shouldShowRationale) {
                        NotificationsPermissionRequestUiState.Finish
                    } else {
                        NotificationsPermissionRequestUiState.OpenSettings
                    }
                }

                is PermissionState.ShowRationale -> {
                    NotificationsPermissionRequestUiState.Finish
                }
            },
        )
    }

    fun onRequestPermission(
        isGranted: Boolean,
        wasRequested: Boolean,
    ): Job = viewModelScope.launch {
        tracker.trackNotificationsPermissionRequest()

        // Below SDK 33 no runtime request is made: a granted flag finishes, otherwise settings are
        // opened, and lastPermissionResult is left unchanged.
        val action = if (appConfiguration.sdkVersion < 33) {
            if (isGranted) {
                NotificationsPermissionRequestUiState.Finish
            } else {
                NotificationsPermissionRequestUiState.OpenSettings
            }
        } else {
            lastPermissionResult = wasRequested

            NotificationsPermissionRequestUiState.RequestPermission(
                permission = Permission.Notifications,
            )
        }

        mutableEvents.emit(action)
    }

    fun onSkip(): Job = viewModelScope.launch {
        tracker.trackNotificationsPermissionSkip()

        mutableEvents.emit(NotificationsPermissionRequestUiState.Finish)
    }
}
