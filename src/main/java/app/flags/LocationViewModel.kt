/*
 * Holds the latest device position as a StateFlow that is fed by a repository stream polled every
 * five seconds. onRequestLocation starts this collection in viewModelScope, and
 * cancelLocationUpdates stops it. Stopping keeps the last emitted position in the state.
 */
package app.flags

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import carpool2.LocationRepository
import com.syleto.location.model.LatLng
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import logging.Logger
import kotlin.time.Duration.Companion.seconds

class LocationViewModel(private val locationRepository: LocationRepository) : ViewModel() {
    private val locationState: MutableStateFlow<LatLng?> = MutableStateFlow(null)
    val location: StateFlow<LatLng?> get() = locationState

    private var locationJob: Job? = null

    fun onRequestLocation() {
        // Cancel any running collection first, so that repeated requests never leave two
        // collectors writing to the same state.
        locationJob?.cancel()
        // The interval is 5.seconds.inWholeMilliseconds = 5000. Results other than Success are
        // dropped, so a failed reading keeps the previous position.
        locationJob = locationRepository.observeLocationAtInterval(5.seconds.inWholeMilliseconds)
            .filterIsInstance<LocationRepository.Result.Success>()
            .map { location -> location.toLatLng() }
            .onEach { location -> locationState.update { location } }
            .catch {
                // catch sits after onEach, so it logs any error from upstream. The job then ends
                // and stays ended until onRequestLocation is called again.
                Logger.e(it, "\uD83D\uDCCD Error while getting location updates")
            }
            .launchIn(viewModelScope)
    }

    fun cancelLocationUpdates() {
        // Stops updates but does not reset location to null.
        locationJob?.cancel()
    }

    private fun LocationRepository.Result.Success.toLatLng(): LatLng =
        LatLng(latitude, longitude)
}
