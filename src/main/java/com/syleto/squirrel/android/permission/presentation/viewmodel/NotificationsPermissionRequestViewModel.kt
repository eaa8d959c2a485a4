/*
 * Backs the notifications permission request screen and reports each user choice as a one-shot
 * NavigationEvent on a shared flow. The screen state comes from the navigation input kept in the
 * SavedStateHandle. When the view model is created, it marks the permission as requested in the
 * repository. The request button stores the caller's granted flag before asking for the runtime
 * permission, and the later result uses that flag. So onRequestPermission is expected to run
 * before onPermissionRequestResult.
 */
package com.syleto.squirrel.android.permission.presentation.viewmodel

import permissions.PermissionState
import permissions.PermissionType
import configuration.AppConfiguration
import flowextensions.stateIn
import android.os.Build
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import logging.Logger
import repository.NotificationsPermissionRepository
import resources.StringResources
import navigation.NavigationEvent
import navigation.NavigationUiState
import tracking.Tracker
import input.NavigationInput

class NotificationsPermissionRequestViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val tracker: Tracker,
    private val appConfiguration: AppConfiguration,
    private val notificationsPermissionRepository: NotificationsPermissionRepository
) : ViewModel() {

    /**
     * No replay or buffer: emit suspends until every current collector has the event, and an event
     * emitted while nothing collects is dropped.
     */
    private val mutableNavigationEvents = MutableSharedFlow<NavigationEvent>()
    val navigationEvents: SharedFlow<NavigationEvent>
        get() = mutableNavigationEvents

    /**
     * Null until onRequestPermission runs on TIRAMISU or later; any value other than true makes a
     * permanent denial lead to settings.
     */
    private var notificationsRequested: Boolean? = null

    private fun navigationInput(): StateFlow<NavigationInput?> = savedStateHandle
        .getStateFlow("extra_notifications_permission_request_navigation_input", null)

    /**
     * Stays null until the saved input is non-null; each input's source is paired with fixed
     * title, subtitle and button strings.
     */
    val navigationState = navigationInput()
        .filterNotNull()
        .map {
            NavigationUiState(
                it.source,
                titleId = StringResources.notificationsPermissionRequestTitle,
                subtitleId = StringResources.notificationsPermissionRequestSubtitle,
                yesButtonId = StringResources.notificationsPermissionRequestYesButton
            )
        }
        .stateIn(viewModelScope, initialValue = null)

    init {
        // Runs once per view model; a failure of markAsRequested is only logged by
        // ExceptionHandler and does not reach the UI.
        viewModelScope.launch(ExceptionHandler) { notificationsPermissionRepository.markAsRequested() }
    }

    fun onPermissionRequestResult(permissionState: PermissionState) = viewModelScope.launch {
        Logger.debug("🚫 Notifications permission request result: %s", permissionState)
        val event = when (permissionState) {
            is PermissionState.Granted -> NavigationEvent.Finish
            is PermissionState.Denied -> NavigationEvent.Finish
            is PermissionState.PermanentlyDenied -> {
                // E.g. flag true and a PermanentlyDenied result gives Finish; a flag that is false
                // or never set gives GoToSettings.
                if (notificationsRequested == true) {
                    NavigationEvent.Finish
                } else {
                    NavigationEvent.GoToSettings
                }
            }
        }

        mutableNavigationEvents.emit(event)
    }

    fun onRequestPermission(
        deviceSupportsNotifications: Boolean,
        userGrantedNotificationsPermission: Boolean
    ) = viewModelScope.launch {
        tracker.trackRequest()
        // Below TIRAMISU no runtime request is made: with notifications supported the screen
        // finishes, otherwise the user is sent to settings.
        val navigationEvent = if (appConfiguration.sdkVersion < Build.VERSION_CODES.TIRAMISU) {
            if (deviceSupportsNotifications) {
                NavigationEvent.Finish
            } else {
                NavigationEvent.GoToSettings
            }
        } else {
            // Kept for onPermissionRequestResult, which reads it only when the result is
            // PermanentlyDenied.
            notificationsRequested = userGrantedNotificationsPermission
            NavigationEvent.RequestPermission(PermissionType.Notifications.Default)
        }

        mutableNavigationEvents.emit(navigationEvent)
    }

    /**
     * Tracks the skip before the screen finishes, the same order as the tracking in
     * onRequestPermission.
     */
    fun onSkip() = viewModelScope.launch {
        tracker.trackSkip()
        mutableNavigationEvents.emit(NavigationEvent.Finish)
    }
}
