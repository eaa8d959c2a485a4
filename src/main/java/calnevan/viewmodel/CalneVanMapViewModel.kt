/*
 * Produces map camera commands for a route map and exposes them through one StateFlow. Two sources
 * are merged: commands from UI callbacks, emitted through a shared flow, and commands built from
 * each itinerary state passed to setItineraryUiState. cameraState reflects whichever source
 * emitted most recently. Every command comes from buildCameraUpdate or is a fixed command such as
 * centering on the user.
 */
package calnevan.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.core.os.stateInDefault
import app.network3.GeoPoint
import carpool.details.CalneVanMapUiState
import carpool.details.MapCameraCommand
import com.syleto.location.model.LatLng
import com.syleto.location.model.LatLngBounds
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class CalneVanMapViewModel : ViewModel() {

    /**
     * Null until setItineraryUiState is first called; filterNotNull stops that null from producing
     * a camera command.
     */
    private val itineraryUiState = MutableStateFlow<CalneVanMapUiState?>(null)
    /**
     * With the default replay of zero, commands emitted while nothing collects are dropped rather
     * than stored.
     */
    private val cameraEvents = MutableSharedFlow<MapCameraCommand>()

    val cameraState: StateFlow<MapCameraCommand?> = merge(
        cameraEvents,
        itineraryUiState.filterNotNull().mapNotNull { buildCameraState(it) }
    ).stateInDefault(viewModelScope, null)

    private fun emitManualCameraStateUpdate(cameraCommand: MapCameraCommand) {
        // emit is a suspend call, so it is launched in viewModelScope to let plain callbacks send
        // commands.
        viewModelScope.launch { cameraEvents.emit(cameraCommand) }
    }

    private fun GeoPoint.toLatLng(): LatLng {
        return LatLng(
            latitude = latitude,
            longitude = longitude,
        )
    }

    /**
     * Concatenates the points of all legs in order, skipping legs without a path or points; legs
     * with 3 and 2 points give 5 points and therefore a bounds command.
     */
    private fun buildCameraState(itineraryUiState: CalneVanMapUiState): MapCameraCommand? {
        return itineraryUiState.route.legs
            .mapNotNull { it.path }
            .mapNotNull { it.points }
            .flatten()
            .let { buildCameraUpdate(it) }
    }

    private fun buildCameraUpdate(points: List<LatLng>): MapCameraCommand? {
        // A single point cannot form bounds with any extent, so it is centered at zoom 17 instead;
        // two or more points produce bounds that cover them all.
        return when (points.size) {
            0 -> {
                Timber.w("🚗 Cannot create camera bounds without location(s)")
                null
            }

            1 -> MapCameraCommand.UpdateCameraLatLng(points.first(), 17f)
            else -> {
                val bounds = LatLngBounds.Builder().include(points).build()
                MapCameraCommand.UpdateCameraBounds(bounds)
            }
        }
    }

    fun onCameraIdle() {
        emitManualCameraStateUpdate(MapCameraCommand.CenterCameraOnUserLocation)
    }

    fun fitLocations(locations: List<GeoPoint>) {
        val points = locations.map { it.toLatLng() }
        buildCameraUpdate(points)?.let { emitManualCameraStateUpdate(it) }
    }

    fun setItineraryUiState(itineraryUiState: CalneVanMapUiState) {
        // StateFlow ignores a value equal to the current one, so setting an equal state does not
        // rebuild the camera command.
        this.itineraryUiState.update { itineraryUiState }
    }

    fun onCameraBottomPaddingChanged(cameraBottomPadding: Int) {
        // Negative padding is clamped, e.g. -12 becomes 0.
        emitManualCameraStateUpdate(MapCameraCommand.UpdateCameraBottomPadding(cameraBottomPadding.coerceAtLeast(0)))
    }
}
