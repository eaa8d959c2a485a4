/*
 * Maps camera permission checks, request results and returns from app settings to camera
 * permission events on a shared flow that the screen collects. Each handler launches a coroutine
 * in the view model's scope to emit, and the two request handlers return that Job. Only the first
 * check, when the permission is missing, reports to the pickup tracker.
 */
package app.photocheck

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.carpool.ui.CameraPermissionEvent
import app.permission2.PermissionState
import logging.Logger2
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import pickup.DeclarePickupTracker

class CameraPermissionViewModel(private val tracker: DeclarePickupTracker) : ViewModel() {

    /**
     * Has no replay, so events emitted while nothing collects are lost.
     */
    private val _events = MutableSharedFlow<CameraPermissionEvent>()
    val events: SharedFlow<CameraPermissionEvent> = _events

    // Grants right away, otherwise tracks the screen display and asks to show the rationale.
    fun onPermissionRequest(isPermissionAlreadyGranted: Boolean) =
        viewModelScope.launch {
            val event = if (isPermissionAlreadyGranted) {
                CameraPermissionEvent.Granted
            } else {
                tracker.trackPhotocheckCameraPermissionPassengerScreenDisplay()
                CameraPermissionEvent.ShowRationale
            }
            _events.emit(event)
        }

    fun onPermissionRequestResult(permissionState: PermissionState) =
        viewModelScope.launch {
            when (permissionState) {
                is PermissionState.Granted -> _events.emit(CameraPermissionEvent.Granted)
                is PermissionState.ShowRationale -> _events.emit(CameraPermissionEvent.ShowRationale)
                is PermissionState.Denied -> _events.emit(CameraPermissionEvent.Denied)
            }
        }

    fun onAppSettingsResult(isPermissionGranted: Boolean) {
        Logger2.log("📍 onAppSettingsResult ; isPermissionGranted: %s", isPermissionGranted)
        // A refusal from settings emits nothing, leaving the screen in its current state.
        if (isPermissionGranted)
            viewModelScope.launch {
                _events.emit(CameraPermissionEvent.Granted)
            }
    }
}
