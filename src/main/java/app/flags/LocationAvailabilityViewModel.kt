/*
 * Turns location-service and permission flags into an observable accuracy state, and turns a
 * permission-request result into one-shot navigation actions. updateLocationState sets the state
 * at once and may start the live workers, while onLocationPermissionResult works in
 * viewModelScope, may check availability, and then emits at most one action. The events flow keeps
 * no replay, so only collectors active at the moment of emit receive an action.
 */
package app.flags

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.carpool.ui.LocationAccuracy
import app.carpool.ui.LocationPermissionAction
import com.syleto.squirrel.base.live.jobs.LiveWorkerScheduler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import location.availability.CheckLocationAvailability

class LocationAvailabilityViewModel(
    private val checkLocationAvailability: CheckLocationAvailability,
    private val liveWorkerScheduler: LiveWorkerScheduler,
) : ViewModel() {
    /**
     * Stays null until updateLocationState is first called.
     */
    private val state = MutableStateFlow<LocationAccuracy?>(null)
    private val events = MutableSharedFlow<LocationPermissionAction>()

    fun getState(): StateFlow<LocationAccuracy?> = state

    fun getEvents(): SharedFlow<LocationPermissionAction> = events

    fun updateLocationState(
        isLocationEnabled: Boolean,
        isApproximateLocationGranted: Boolean,
        isPermissionFullyGranted: Boolean,
    ) {
        state.value =
            when {
                // Full permission is checked first, so full plus approximate yields full accuracy;
                // startLive runs on every call reaching either granted branch, including repeated
                // calls.
                isLocationEnabled && isPermissionFullyGranted -> {
                    // start Live Workers if user has accuracy location permission enabled
                    liveWorkerScheduler.startLive()
                    LocationAccuracy.AvailableWithFullAccuracy
                }
                isLocationEnabled && isApproximateLocationGranted -> {
                    // start Live Workers if user has minimal/approximate location permission enabled
                    liveWorkerScheduler.startLive()
                    LocationAccuracy.AvailableWithLimitedAccuracy
                }
                else -> LocationAccuracy.Unavailable
            }
    }

    fun onLocationPermissionResult(
        isApproximateLocationGranted: Boolean,
        shouldShowRequestPermissionRationale: Boolean,
    ) {
        viewModelScope.launch {
            when {
                isApproximateLocationGranted -> {
                    // Suspends inside the launched coroutine; the emitted action depends only on
                    // this result.
                    val isAvailable = checkLocationAvailability().isAvailable
                    if (isAvailable) {
                        events.emit(LocationPermissionAction.CheckLocationPermission)
                    } else {
                        events.emit(LocationPermissionAction.OpenLocationSettings)
                    }
                }
                // Reached only when approximate access was denied; with granted=false and
                // rationale=true no action is emitted.
                !shouldShowRequestPermissionRationale -> {
                    events.emit(LocationPermissionAction.OpenAppSettings)
                }
            }
        }
    }
}
