/*
 * Turns map requests into camera events on one shared flow that the map collects. Each public
 * method launches a coroutine in viewModelScope that emits one event. Itinerary updates gather the
 * leg path points and keep the list, so refreshCameraBounds can emit it again.
 */
package com.syleto.squirrel.android.calnevan.presentation.viewmodel

import Rq.Logger
import W7.Location
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syleto.location.model.LatLng
import com.syleto.location.model.LatLngBounds
import com.syleto.squirrel.common.model.Leg
import com.syleto.squirrel.common.model.Path
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import y7.CameraEvent
import y7.ItineraryUiState

class CalneVanMapViewModel : ViewModel() {
    /**
     * Created with no replay or buffer, so emit waits for current collectors, and an event emitted
     * with no collector is lost.
     */
    private val eventChannel: MutableSharedFlow<CameraEvent> = MutableSharedFlow()
    val cameraEvents: SharedFlow<CameraEvent> = eventChannel.asSharedFlow()
    private var lastCameraBounds: List<LatLng>? = null

    fun centerCameraOnUserLocation() {
        viewModelScope.launch {
            eventChannel.emit(CameraEvent.CenterOnUserLocation)
        }
    }

    fun moveCameraTo(location: Location) {
        viewModelScope.launch {
            eventChannel.emit(CameraEvent.MoveTo(LatLng(location.latitude, location.longitude), DEFAULT_CAMERA_ZOOM))
        }
    }

    /**
     * Legs without a path and paths without points are skipped; the remaining point lists are
     * joined in leg order.
     */
    fun updateCameraBoundsFromItinerary(itineraryUiState: ItineraryUiState) {
        val points = itineraryUiState.itinerary.legs
            .mapNotNull { it.path }
            .mapNotNull { it.points }
            .flatten()
        updateCameraBounds(points)
    }

    private fun updateCameraBounds(cameraBounds: List<LatLng>) {
        // Store last camera bounds
        lastCameraBounds = cameraBounds

        // Refresh camera bounds
        viewModelScope.launch {
            // Zero points only log, one point centers on it at the default zoom, and two or more
            // fit their bounding box.
            when (cameraBounds.size) {
                0 -> Logger.warning("🚗 Cannot update camera bounds without location(s)")
                1 -> eventChannel.emit(CameraEvent.MoveTo(cameraBounds.single(), DEFAULT_CAMERA_ZOOM))
                else -> {
                    val latLngBounds = LatLngBounds.Builder()
                        .include(cameraBounds)
                        .build()

                    eventChannel.emit(CameraEvent.Bounds(latLngBounds))
                }
            }
        }
    }

    fun updateCameraBottomPadding(cameraBottomPadding: Int) {
        viewModelScope.launch {
            // Negative padding is clamped, so -20 becomes 0.
            eventChannel.emit(CameraEvent.BottomPadding(maxOf(0, cameraBottomPadding)))
        }
    }

    fun refreshCameraBounds() {
        // Does nothing until bounds have been set once.
        lastCameraBounds?.let { updateCameraBounds(it) }
    }

    companion object {
        private const val DEFAULT_CAMERA_ZOOM: Float = 17F
    }
}
