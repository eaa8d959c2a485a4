/*
 * Drives a live carpool map screen. It reads the trip request id from saved state, observes that
 * trip's route, and turns the route's legs into itinerary step models. Caller-supplied tracking
 * status, location availability and profile picture location decide whether the other carpooler's
 * pin is shown and which marker target is emitted. Camera idle events toggle the recenter button.
 * UI calls are forwarded to a shared flow of camera commands. Nothing about the pin or the marker
 * is emitted until setLiveStatus has been called.
 */
package app.flags

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.carpool.ui.CameraCommand
import app.carpool.ui.CarpoolItineraryState
import app.carpool.ui.CarpoolTrackingStatus
import app.carpool.ui.DisplayTarget
import app.carpool.ui.LocationAccuracy
import app.carpool.ui.MapPinState
import app.carpool.ui.MyLocationButtonUiState
import app.map.MapController.CameraMoveState
import app.navigation8.LiveCarpoolNavigationContract.NavigationInput
import app.quickstart.common.ExtraResourceIds
import app.routemap.LastLocationInfo
import app.triprequest.TripRouteFlow
import com.syleto.location.model.LatLng
import com.syleto.location.model.LatLngBounds
import com.syleto.squirrel.common.model.Leg
import com.syleto.squirrel.common.model.Route
import com.syleto.squirrel.common.model.TravelMode
import androidx.core.os.shareWithDefault
import androidx.core.os.stateInDefault
import itinerary.model.ItineraryStepType
import itinerary.model.ItineraryStepUiModel
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger2

@OptIn(ExperimentalCoroutinesApi::class)
public class MapViewModel(
    getTripRequestRoute: TripRouteFlow,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * Holds null until the saved-state key is set. A null value makes the checkNotNull below
     * throw.
     */
    private val navigationInputState: StateFlow<NavigationInput?> = savedStateHandle.getStateFlow(
        key = "daily.extra.navigation_input.live",
        initialValue = null,
    )

    /**
     * flatMapLatest cancels the previous route observation whenever a new input arrives. Any
     * upstream exception, such as a missing id or a failing route observation, is logged and
     * replaced by one Error. After that the flow completes, and the state stays Error.
     */
    public val carpoolItineraryState: StateFlow<CarpoolItineraryState> = navigationInputState
        .flatMapLatest { navigationInput ->
            val requestIdToUse = checkNotNull(navigationInput?.tripRequestId) {
                "Missing navigation input with trip request UUID"
            }
            getTripRequestRoute.observeRoutes(requestIdToUse)
        }
        .map<Route, CarpoolItineraryState> { CarpoolItineraryState.Success(it) }
        .catch { error ->
            Logger2.error(error, "\uD83D\uDCCD Failed to fetch the carpool itinerary")

            emit(CarpoolItineraryState.Error(ExtraResourceIds.carpoolItineraryError))
        }
        .stateInDefault(viewModelScope, CarpoolItineraryState.Loading)

    /**
     * Null until setLiveStatus is called. Downstream flows filter out null, so they stay idle
     * until then.
     */
    private val liveStatus = MutableStateFlow<CarpoolTrackingStatus?>(null)
    private val carpoolerProfilePictureLocation = MutableStateFlow<String?>(null)

    /**
     * With BeforePickup, a pin is only built once both the navigation input and the picture
     * location are non-null, and it is rebuilt when either one changes. The other statuses hide
     * the pin. The value is null until the first status arrives.
     */
    public val otherCarpoolerLocationState: StateFlow<MapPinState?> = liveStatus
        .filterNotNull()
        .flatMapLatest { status ->
            when (status) {
                is CarpoolTrackingStatus.BeforePickup -> combine(
                    navigationInputState.filterNotNull(),
                    carpoolerProfilePictureLocation.filterNotNull(),
                    ::buildLastLocationInfo,
                ).map { MapPinState.Display(it) }

                is CarpoolTrackingStatus.CarpoolUnderWay,
                is CarpoolTrackingStatus.NotTracked,
                -> flowOf(MapPinState.Hide)
            }
        }
        .stateInDefault(viewModelScope, null)

    /**
     * Has no replay buffer, so an event emitted while nothing collects it is not kept.
     */
    private val cameraChangeEvents = MutableSharedFlow<CameraChangeEvent>()

    /**
     * Only IDLE moves update the button. For example, a camera centered on the user with a visible
     * distance of 1500 is out of range, so the button is shown.
     */
    public val recenterButtonState: StateFlow<MyLocationButtonUiState> = cameraChangeEvents
        .filter { it.cameraMoveReason == CameraMoveState.IDLE }
        .map { event ->
            MyLocationButtonUiState(isButtonVisible = !event.isCameraCenteredAndVisible())
        }
        .stateInDefault(
            scope = viewModelScope,
            initialValue = MyLocationButtonUiState(isButtonVisible = false),
        )

    /**
     * Recomputed on each successful route. Loading and Error states are skipped, so the last steps
     * remain until a new route arrives.
     */
    public val itinerarySteps: StateFlow<List<ItineraryStepUiModel>?> = carpoolItineraryState
        .filterIsInstance<CarpoolItineraryState.Success>()
        .map { it.route }
        .map<Route, List<ItineraryStepUiModel>?> { carpoolItinerary ->
            val itineraryLegs = carpoolItinerary.legs
            check(itineraryLegs.isNotEmpty()) {
                "Empty carpool itinerary legs"
            }
            // The first LINE leg marks the drop-off. It is -1 if there is no LINE leg, and then
            // every CAR or FOOT leg becomes ARRIVAL.
            val indexOfCarpoolerDropOff = itineraryLegs.indexOfFirst { it.travelMode == TravelMode.LINE }
            itineraryLegs.mapIndexed { i, leg ->
                val legMode = resolveStepType(leg.travelMode, indexOfCarpoolerDropOff, i)
                leg.toItineraryLeg(legMode)
            }
        }
        .catch { error ->
            Logger2.error(error, "\uD83D\uDCCD Failed to map itinerary leg to UI model")

            // Null is also emitted when a leg lacks an arrival address, type, city or time,
            // because the !! in toItineraryLeg throws.
            emit(null)
        }
        .stateInDefault(viewModelScope, initialValue = null)

    /**
     * replay = 1 keeps the latest availability, so a collector that starts later still receives
     * it.
     */
    private val locationPermissionEvents = MutableSharedFlow<Boolean>(replay = 1)

    /**
     * False values are dropped before combine, so combine keeps the last true value. It emits
     * again on each later status change, and also on each new true event.
     */
    public val carpoolerMarkerEvents: SharedFlow<DisplayTarget> = locationPermissionEvents
        .filter { it }
        .combine(liveStatus.filterNotNull()) { _, status ->
            when (status) {
                is CarpoolTrackingStatus.BeforePickup -> DisplayTarget.DisplayLocation
                is CarpoolTrackingStatus.CarpoolUnderWay -> DisplayTarget.DisplayVehicle
                is CarpoolTrackingStatus.NotTracked -> DisplayTarget.Hide
            }
        }
        .shareWithDefault(viewModelScope, 0)

    private val cameraCommands = MutableSharedFlow<CameraCommand>()
    /**
     * Read-only view for the UI. Commands have no replay, so they reach only the collectors active
     * at emit time.
     */
    public val cameraCommandFlow: SharedFlow<CameraCommand> = cameraCommands.asSharedFlow()

    public fun centerCameraOnUserLocation() {
        // emit suspends, so it runs in a coroutine tied to the ViewModel.
        viewModelScope.launch {
            cameraCommands.emit(CameraCommand.CenterCameraOnUserLocation)
        }
    }

    public fun onCameraChangeEvent(
        cameraMoveReason: CameraMoveState,
        isCenteredOnUserLocation: Boolean,
        visibleDistance: Double,
    ) {
        viewModelScope.launch {
            cameraChangeEvents.emit(
                value = CameraChangeEvent(
                    cameraMoveReason = cameraMoveReason,
                    isCenteredOnUserLocation = isCenteredOnUserLocation,
                    visibleDistance = visibleDistance,
                ),
            )
        }
    }

    public fun setCarpoolerProfilePictureLocation(carpoolerProfilePictureLocation: String) {
        // A new value rebuilds the BeforePickup pin through the combine in
        // otherCarpoolerLocationState.
        this.carpoolerProfilePictureLocation.update { carpoolerProfilePictureLocation }
    }

    public fun setLiveStatus(liveStatus: CarpoolTrackingStatus) {
        // Switching status restarts the pin flow through flatMapLatest and re-evaluates the marker
        // target.
        this.liveStatus.update { liveStatus }
    }

    /**
     * Called when the location permission or the location service status is updated.
     *
     * @param state The new location accuracy state.
     */
    public fun onLocationPermissionOrServiceStatusUpdate(state: LocationAccuracy) {
        viewModelScope.launch {
            // Only availability matters. Full accuracy and limited accuracy both count as
            // available.
            locationPermissionEvents.emit(state.isLocationAvailable())
        }
    }

    public fun updateCameraBottomPadding(cameraBottomPadding: Int) {
        viewModelScope.launch {
            // Negative values are clamped, so -12 becomes 0 and 48 stays 48.
            val safeCameraBottomPadding = cameraBottomPadding.coerceAtLeast(minimumValue = 0)
            cameraCommands.emit(CameraCommand.UpdateCameraBottomPadding(safeCameraBottomPadding))
        }
    }

    public fun updateCameraBounds(cameraBounds: List<LatLng>) {
        viewModelScope.launch {
            // Zero points only logs a warning, one point centers on it, and two or more points are
            // fitted into bounds.
            when (cameraBounds.size) {
                0 -> Logger2.warn("\uD83D\uDCCD Cannot update camera bounds without location(s)")

                1 -> cameraCommands.emit(CameraCommand.CenterCameraOnLocation(cameraBounds.single()))

                else -> {
                    val latLngBounds = LatLngBounds.Builder()
                        .include(cameraBounds)
                        .build()
                    cameraCommands.emit(CameraCommand.UpdateCameraBounds(latLngBounds!!))
                }
            }
        }
    }

    private fun LocationAccuracy.isLocationAvailable() = when (this) {
        is LocationAccuracy.AvailableWithFullAccuracy,
        is LocationAccuracy.AvailableWithLimitedAccuracy,
        -> true

        is LocationAccuracy.Unavailable -> false
    }

    /**
     * Both conditions must hold. The range bounds are inclusive, so 200.0 and 1000.0 count as
     * visible.
     */
    private fun CameraChangeEvent.isCameraCenteredAndVisible(): Boolean =
        isCenteredOnUserLocation && visibleDistance in VISIBLE_DISTANCE_RANGE

    /**
     * A LINE leg is the drop-off. A CAR or FOOT leg before the first LINE leg is a pickup, and one
     * after it is an arrival.
     */
    private fun resolveStepType(
        mode: TravelMode,
        indexOfDropOffLeg: Int,
        legIndex: Int,
    ) = when (mode) {
        TravelMode.LINE -> ItineraryStepType.DROPOFF

        TravelMode.CAR,
        TravelMode.FOOT,
        -> {
            // For legs [FOOT, CAR, LINE, FOOT], the drop-off index is 2. So 0 is PICKUP, 1 is
            // PICKUP, 2 is DROPOFF and 3 is ARRIVAL.
            if (legIndex < indexOfDropOffLeg) ItineraryStepType.PICKUP else ItineraryStepType.ARRIVAL
        }
    }

    /**
     * Expects the arrival address, its type and city, and the arrival time to be present. A
     * missing path gives an empty polyline.
     */
    private fun Leg.toItineraryLeg(itineraryStepType: ItineraryStepType) = ItineraryStepUiModel(
        addressType = arrivalAddress?.addressType!!,
        arrivalAddress = arrivalAddress!!,
        arrivalCity = arrivalAddress?.city!!,
        arrivalTime = arrivalDateTime!!,
        travelMode = travelMode,
        itineraryStepType = itineraryStepType,
        polylinePoints = path?.points ?: emptyList(),
    )

    /**
     * Pairs the trip request id with the carpooler's picture location for the pin.
     */
    private fun buildLastLocationInfo(
        navigationInput: NavigationInput,
        carpoolerProfilePictureLocation: String,
    ) = LastLocationInfo(
        lastLocationRequestUuid = navigationInput.tripRequestId,
        lastLocationRequestCarpoolerPhotoLocation = carpoolerProfilePictureLocation,
    )

    /**
     * Snapshot of one camera movement, as reported by onCameraChangeEvent.
     */
    private data class CameraChangeEvent(
        val cameraMoveReason: CameraMoveState,
        val isCenteredOnUserLocation: Boolean,
        val visibleDistance: Double,
    )

    public companion object {
        // Range of visible distance in which a centered camera hides the recenter button.
        private val VISIBLE_DISTANCE_RANGE = 200.0..1000.0
    }
}
