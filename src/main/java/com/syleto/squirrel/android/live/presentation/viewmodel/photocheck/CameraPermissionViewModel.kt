/*
 * Turns camera permission outcomes reported by the UI into CameraPermissionEvent values on one
 * shared flow. Each entry point launches in viewModelScope and emits there. The flow has no replay
 * or buffer, so an event emitted while nothing collects is lost, and collectors must subscribe
 * before these methods are called.
 */
package com.syleto.squirrel.android.live.presentation.viewmodel.photocheck

import state.CameraPermissionEvent
import tracking.PhotoCheckTracker
import logging.Logger
import permission.PermissionState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class CameraPermissionViewModel(
    private val tracker: PhotoCheckTracker,
) : ViewModel() {

    private val _events = MutableSharedFlow<CameraPermissionEvent>()
    val events: SharedFlow<CameraPermissionEvent> = _events

    fun onAppSettingsResult(isPermissionGranted: Boolean) {
        Logger.debug("📍 onAppSettingsResult ; isPermissionGranted: %s", isPermissionGranted)
        // A false result is only logged and emits no event.
        if (isPermissionGranted) {
            viewModelScope.launch {
                _events.emit(CameraPermissionEvent.Granted)
            }
        }
    }

    fun onPermissionRequest(isPermissionAlreadyGranted: Boolean): Job {
        return viewModelScope.launch {
            val event = if (isPermissionAlreadyGranted) {
                CameraPermissionEvent.Granted
            } else {
                // Denial is tracked only on this path, and before the event is emitted.
                tracker.trackPermissionDenied()
                CameraPermissionEvent.Denied
            }
            _events.emit(event)
        }
    }

    fun onPermissionRequestResult(permissionState: PermissionState): Job {
        return viewModelScope.launch {
            // Maps the three PermissionState cases one to one; PermanentlyDenied is emitted only
            // by this method.
            val event = when (permissionState) {
                is PermissionState.Granted -> CameraPermissionEvent.Granted
                is PermissionState.Denied -> CameraPermissionEvent.Denied
                is PermissionState.PermanentlyDenied -> CameraPermissionEvent.PermanentlyDenied
            }
            _events.emit(event)
        }
    }
}
