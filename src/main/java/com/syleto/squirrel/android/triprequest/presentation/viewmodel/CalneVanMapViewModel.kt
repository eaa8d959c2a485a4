/*
 * Turns map requests into a stream of camera commands for the map view to collect. Each public
 * method emits one CameraUpdate from viewModelScope: center on the user, move to a location at
 * zoom 17, set the bottom padding, or fit the itinerary's path points. The last point list passed
 * to updateBounds is kept, so reapplyCameraBounds can send it again.
 */
package com.syleto.squirrel.android.triprequest.presentation.viewmodel

import carpoolmap.CameraUpdate
import carpoolmap.ItineraryUiState
import location.UserLocation
import com.syleto.location.model.LatLng
import com.syleto.location.model.LatLngBounds
import com.syleto.squirrel.common.model.Leg
import com.syleto.squirrel.common.model.Path
import logging.AppLogger
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

internal class CalneVanMapViewModel : ViewModel() {
    /**
     * Set before the count check, so even an empty list is remembered and replayed by
     * reapplyCameraBounds.
     */
    private var lastCameraBounds: List<LatLng>? = null

    private val _cameraUpdates = MutableSharedFlow<CameraUpdate>()
    val cameraUpdates: SharedFlow<CameraUpdate> = _cameraUpdates.asSharedFlow()

    private fun updateBounds(bounds: List<LatLng>) {
        lastCameraBounds = bounds
        viewModelScope.launch {
            // Zero points only logs and emits nothing.
            when (bounds.count()) {
                0 -> {
                    AppLogger.debug("🔍 Cannot update camera bounds without location(s)")
                }

                // A single point cannot form bounds, so the camera is moved onto it with a fixed zoom
                1 -> {
                    _cameraUpdates.emit(CameraUpdate.MoveTo(bounds.first(), 17f))
                }

                else -> {
                    // Example: legs whose paths hold 3 and 2 points give 5 points, and the box
                    // spans all of them.
                    val cameraBounds = LatLngBounds.Builder()
                        .include(bounds)
                        .build()
                    _cameraUpdates.emit(CameraUpdate.Bounds(cameraBounds))
                }
            }
        }
    }

    fun centerCameraOnUserLocation() {
        viewModelScope.launch {
            _cameraUpdates.emit(
                CameraUpdate.CenterOnUser
            )
        }
    }

    fun moveCameraTo(location: UserLocation) {
        viewModelScope.launch {
            val latLng = LatLng(location.latitude, location.longitude)
            _cameraUpdates.emit(
                CameraUpdate.MoveTo(latLng, 17F)
            )
        }
    }

    fun updateCameraBounds(itineraryUiState: ItineraryUiState) {
        // Legs with a null path or null points are skipped. Points from the remaining legs are
        // joined in leg order, and repeated points are kept.
        val bounds = itineraryUiState.itinerary.legs
            .mapNotNull(Leg::path)
            .mapNotNull(Path::points)
            .flatten()
        updateBounds(bounds)
    }

    fun updateCameraBottomPadding(cameraBottomPadding: Int) {
        viewModelScope.launch {
            // Negative padding is clamped, so -12 becomes 0.
            _cameraUpdates.emit(CameraUpdate.BottomPadding(cameraBottomPadding.coerceAtLeast(0)))
        }
    }

    fun reapplyCameraBounds() {
        // Does nothing until updateCameraBounds has run at least once.
        lastCameraBounds?.let { updateBounds(it) }
    }
}
