package com.syleto.squirrel.android.live.presentation.viewmodel

import availability.LocationAvailabilityEvent
import availability.LocationAvailabilityState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syleto.squirrel.base.live.jobs.LiveWorkerScheduler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import usecase.LocationAvailabilityChecker

/**
 * `ViewModel` class to manage the location availability state
 * for the live tracking feature.
 *
 * This class is responsible for checking if the location is available and start background worker
 * if needed.
 *
 * @property checkLocationAvailability A use case used to check if the location is available.
 * @property liveWorkerScheduler A worker scheduler used to start background worker if needed.
 * @property _availabilityState A mutable state flow to store the current availability state.
 * @property _availabilityEvents A mutable shared flow to store events emitted.
 * @property availabilityState A state flow to expose the location availability state.
 * @property availabilityEvents A flow to expose the location availability events.
 */
class LocationAvailabilityViewModel(
    private val checkLocationAvailability: LocationAvailabilityChecker,
    private val liveWorkerScheduler: LiveWorkerScheduler
) : ViewModel() {

    /**
     * Null means no availability update has run yet, so observers can tell "not known" apart from
     * Unavailable.
     */
    private val _availabilityState = MutableStateFlow<LocationAvailabilityState?>(null)
    /**
     * No replay and no buffer: emit suspends until current collectors take the event, and an event
     * sent while nothing collects is dropped.
     */
    private val _availabilityEvents = MutableSharedFlow<LocationAvailabilityEvent>()

    /**
     * Location availability events.
     */
    val availabilityEvents: SharedFlow<LocationAvailabilityEvent>
        get() = _availabilityEvents

    /**
     * Location availability states.
     */
    val availabilityState: StateFlow<LocationAvailabilityState?>
        get() = _availabilityState

    /**
     * Updates the location availability state and schedules a worker if needed.
     *
     * @param isLocationEnabled Indicates if the location service is enabled.
     * @param isApproximateLocationGranted Indicates if approximate location permission is granted.
     * @param isPermissionFullyGranted Indicates if permission is fully granted.
     */
    fun updateAvailability(
        isLocationEnabled: Boolean,
        isApproximateLocationGranted: Boolean,
        isPermissionFullyGranted: Boolean
    ) {
        _availabilityState.value = when {
            // Full permission is tested first, so it wins when approximate access is also granted;
            // with location services off, neither branch schedules the worker.
            isLocationEnabled && isPermissionFullyGranted -> {
                // Runs on every call that lands in an available branch, not only on a change of
                // state.
                liveWorkerScheduler.schedule()
                LocationAvailabilityState.Available
            }
            isLocationEnabled && isApproximateLocationGranted -> {
                liveWorkerScheduler.schedule()
                LocationAvailabilityState.ApproximatelyAvailable
            }
            else -> LocationAvailabilityState.Unavailable
        }
    }

    /**
     * Handles the result of a location permission request.
     *
     * @param isApproximateLocationGranted Indicates if approximate location permission is granted.
     * @param shouldShowRequestPermissionRationale Indicates if a rationale should be shown for
     * permission request.
     */
    fun onLocationPermissionRequestResult(
        isApproximateLocationGranted: Boolean,
        shouldShowRequestPermissionRationale: Boolean
    ) {
        // Tied to viewModelScope, so a pending check is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            if (isApproximateLocationGranted) {
                if (checkLocationAvailability.check().isAvailable) {
                    _availabilityEvents.emit(LocationAvailabilityEvent.Available)
                } else {
                    _availabilityEvents.emit(LocationAvailabilityEvent.Unavailable)
                }
            } else if (!shouldShowRequestPermissionRationale) {
                _availabilityEvents.emit(LocationAvailabilityEvent.PermissionDenied)
            }
        }
    }
}
