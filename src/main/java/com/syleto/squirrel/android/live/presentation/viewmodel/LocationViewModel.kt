/*
 * Streams location updates from the repository into a state flow that holds the latest
 * coordinates, keeping only located updates and logging any error.
 */
package com.syleto.squirrel.android.live.presentation.viewmodel

import logging.Logger
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syleto.location.model.LatLng
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlin.time.Duration.Companion.seconds
import location.LocationRepository

class LocationViewModel(
    private val locationRepository: LocationRepository
) : ViewModel() {
    /**
     * Stays null until the first located update arrives.
     */
    private val locationState = MutableStateFlow<LatLng?>(null)
    val location: StateFlow<LatLng?>
        get() = locationState

    private fun LocationRepository.Update.Located.toLatLng(): LatLng {
        return LatLng(latitude, longitude)
    }

    fun requestLocation() {
        // Each call launches another collection in viewModelScope that lasts until the scope is
        // cancelled. After catch logs an upstream error the flow completes, so updates stop until
        // this is called again.
        locationRepository.getLocationUpdates(5.seconds)
            .filterIsInstance<LocationRepository.Update.Located>()
            .map { it.toLatLng() }
            .onEach { locationState.value = it }
            .catch { Logger.error(it, "📍 Error while getting location updates") }
            .launchIn(viewModelScope)
    }
}
