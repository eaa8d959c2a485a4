/*
 * Exposes a live carpool map's state to the UI as flows. The trip request UUID in the saved
 * navigation input drives a route fetch, which becomes the itinerary state and then a list of
 * itinerary steps. The UI pushes live status, profile picture location, camera changes and
 * location availability through the public methods into private flows. Those flows are combined
 * into the other carpooler's location, map state, camera-moving state and one-shot camera updates.
 * Nothing downstream of live status or the picture location emits until the matching setter has
 * been called once.
 */
package com.syleto.squirrel.android.live.presentation.viewmodel

import A9.CameraUpdate
import A9.CarpoolItineraryState
import A9.CameraMovingState
import A9.CarpoolerLocationState
import A9.LiveStatus
import A9.LocationAvailabilityState
import A9.MapState
import B9.ItineraryStep
import B9.ItineraryStepType
import C9.NavigationInputContract
import D5.MapCameraEvents.CameraMoveReason
import Dd.LastLocationInfo
import Qf.GetTripRequestRoute
import Rq.Logger
import X7.toSharedFlow
import androidx.core.os.toStateFlow
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syleto.location.model.LatLng
import com.syleto.location.model.LatLngBounds
import com.syleto.squirrel.common.model.Leg
import com.syleto.squirrel.common.model.Route
import com.syleto.squirrel.common.model.TravelMode
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import q8.StringResources

class MapViewModel(
  getTripRequestRoute: GetTripRequestRoute,
  savedStateHandle: SavedStateHandle
) : ViewModel() {
  /**
   * The value is null until the key is present in the saved state, and null makes the itinerary
   * flow fail into its error state.
   */
  private val navigationInput: StateFlow<NavigationInputContract?> = savedStateHandle.getStateFlow(
    key = "daily.extra.navigation_input.live",
    initialValue = null
  )
  /**
   * flatMapLatest cancels an in-flight route fetch when the navigation input changes. A null input
   * throws from checkNotNull, which the catch below turns into Error instead of crashing. The
   * state stays Loading until the first route arrives.
   */
  val carpoolItineraryState = navigationInput
    .flatMapLatest { info ->
      val tripRequestUuid = checkNotNull(
        value = info?.tripRequestUuid,
        lazyMessage = { "Missing navigation input with trip request UUID" }
      )
      getTripRequestRoute(tripRequestUuid)
    }
    .map<Route, CarpoolItineraryState> { route ->
      CarpoolItineraryState.Success(route)
    }
    .catch {
      Logger.error(it, "📍 Failed to fetch the carpool itinerary")
      emit(CarpoolItineraryState.Error(StringResources.carpoolItineraryFetchError))
    }
    .toStateFlow(viewModelScope, CarpoolItineraryState.Loading)

  private fun buildLastLocationInfo(
    navigationInput: NavigationInputContract,
    carpoolerProfilePictureLocation: String
  ): LastLocationInfo = LastLocationInfo(
    tripRequestUuid = navigationInput.tripRequestUuid,
    carpoolerProfilePictureLocation = carpoolerProfilePictureLocation
  )

  /**
   * Both values start null and are filtered out downstream. While status is Live, the carpooler's
   * location is Known only once the navigation input and the picture location are both non-null.
   * NotLive cancels that combine and emits Unavailable.
   */
  private val liveStatus = MutableStateFlow<LiveStatus?>(null)
  private val carpoolerProfilePictureLocation = MutableStateFlow<String?>(null)

  /**
   * Publishes the last known location of the other carpooler while live,
   * [CarpoolerLocationState.Unavailable] otherwise.
   */
  val otherCarpoolerLastKnownLocationState = liveStatus.filterNotNull().flatMapLatest { status ->
    when (status) {
      is LiveStatus.Live -> combine(
        navigationInput.filterNotNull(),
        carpoolerProfilePictureLocation.filterNotNull(),
        ::buildLastLocationInfo
      ).map { lastLocationInfo ->
        CarpoolerLocationState.Known(lastLocationInfo)
      }
      is LiveStatus.NotLive -> flowOf(CarpoolerLocationState.Unavailable)
    }
  }.toStateFlow(viewModelScope, null)

  private data class CameraChangeEvent(
    val cameraMoveReason: CameraMoveReason,
    val isCenteredOnUserLocation: Boolean,
    val visibleDistance: Double
  )

  /**
   * There is no replay or buffer, so an event emitted while nothing collects is dropped.
   */
  private val cameraChangeEvents = MutableSharedFlow<CameraChangeEvent>()

  /**
   * Only IDLE events update the state. Centered at distance 500 gives moving false. Centered at
   * 1500, or not centered at any distance, gives moving true.
   */
  val cameraMoving = cameraChangeEvents
    .filter { it.cameraMoveReason == CameraMoveReason.IDLE }
    .map { CameraMovingState(!isVisibleDistanceValid(it)) }
    .toStateFlow(viewModelScope, CameraMovingState(false))

  private fun isCameraCenterable(locationAvailabilityState: LocationAvailabilityState): Boolean =
    when (locationAvailabilityState) {
      is LocationAvailabilityState.Granted, is LocationAvailabilityState.Enabled -> true
      is LocationAvailabilityState.Denied -> false
    }

  /**
   * The range check is inclusive at both ends, so exactly 200.0 or 1000.0 counts as valid.
   */
  private fun isVisibleDistanceValid(event: CameraChangeEvent): Boolean =
    event.isCenteredOnUserLocation && event.visibleDistance in visibleDistanceRange

  /**
   * For legs [CAR, LINE, FOOT], the first LINE index is 1: CAR at 0 is PICKUP, LINE is DROPOFF and
   * FOOT at 2 is ARRIVAL. With no LINE leg the index is -1, so every CAR or FOOT leg is ARRIVAL.
   */
  private fun mapTravelModeToStepType(
    travelMode: TravelMode,
    indexOfFirstLineLeg: Int,
    legIndex: Int
  ): ItineraryStepType = when (travelMode) {
    TravelMode.LINE -> ItineraryStepType.DROPOFF
    TravelMode.CAR, TravelMode.FOOT ->
      if (legIndex < indexOfFirstLineLeg) ItineraryStepType.PICKUP else ItineraryStepType.ARRIVAL
  }

  /**
   * Any missing arrival address, date time, city or address type throws here, and the catch in
   * itineraryStepsState maps that to null. A leg without a path gets an empty point list.
   */
  private fun mapLegToItineraryStep(leg: Leg, itineraryStepType: ItineraryStepType) =
    ItineraryStep(
      address = leg.arrivalAddress!!,
      dateTime = leg.arrivalDateTime!!,
      city = leg.arrivalAddress?.city!!,
      addressType = leg.arrivalAddress?.addressType!!,
      travelMode = leg.travelMode,
      stepType = itineraryStepType,
      path = leg.path?.points ?: emptyList()
    )

  /**
   * Publishes a list of [ItineraryStep] from every [Leg] of the carpool itinerary.
   */
  val itineraryStepsState = carpoolItineraryState
    .filterIsInstance<CarpoolItineraryState.Success>()
    .map { it.route }
    .map<Route, List<ItineraryStep>?> { route ->
      route.legs
        .takeIf { it.isNotEmpty() }
        ?.let { legs ->
          val indexOfFirstLineLeg = legs.indexOfFirst { leg -> leg.travelMode == TravelMode.LINE }

          legs.mapIndexed { legIndex, leg ->
            val stepType = mapTravelModeToStepType(
              travelMode = leg.travelMode,
              indexOfFirstLineLeg = indexOfFirstLineLeg,
              legIndex = legIndex
            )
            mapLegToItineraryStep(leg = leg, itineraryStepType = stepType)
          }
        } ?: error("Empty carpool itinerary legs")
    }
    .catch {
      // Both empty legs and missing arrival data end up here, and the published steps become null.
      Logger.error(
        throwable = it,
        message = "📍 Failed to map itinerary leg to UI model"
      )
      emit(null)
    }
    .toStateFlow(viewModelScope, null)

  /**
   * With replay 1, a late collector still sees the latest flag. filter drops false, so Denied
   * alone never emits, but once true has passed, combine keeps re-emitting on each live status
   * change.
   */
  private val centerOnUserLocationRequests = MutableSharedFlow<Boolean>(replay = 1)

  /**
   * Publishes the state of the map which can then be used for specific behaviours in the UI.
   */
  val currentCarpoolerLocationState = combine(
    centerOnUserLocationRequests.filter { it },
    liveStatus.filterNotNull()
  ) { _, liveStatus ->
    when (liveStatus) {
      is LiveStatus.Live -> MapState.Live
      is LiveStatus.NotLive -> MapState.Stopped
    }
  }
    .toSharedFlow(viewModelScope, 0)

  private val cameraUpdateEvents = MutableSharedFlow<CameraUpdate>()

  /**
   * Publishes the events related to map interactions, for example: centering on the user location.
   */
  val cameraUpdates = cameraUpdateEvents.asSharedFlow()

  /**
   * emit suspends, so it runs in a coroutine. An update sent before any collector subscribes is
   * lost.
   */
  fun centerCameraOnUserLocation() {
    viewModelScope.launch {
      cameraUpdateEvents.emit(CameraUpdate.CenterOnUserLocation)
    }
  }

  fun onCameraChangeEvent(
    cameraMoveReason: CameraMoveReason,
    isCenteredOnUserLocation: Boolean,
    visibleDistance: Double
  ) {
    viewModelScope.launch {
      cameraChangeEvents.emit(
        CameraChangeEvent(
          cameraMoveReason = cameraMoveReason,
          isCenteredOnUserLocation = isCenteredOnUserLocation,
          visibleDistance = visibleDistance
        )
      )
    }
  }

  /**
   * StateFlow ignores a value equal to the current one, so repeating the same picture location
   * triggers nothing downstream.
   */
  fun setCarpoolerProfilePictureLocation(carpoolerProfilePictureLocation: String) {
    this.carpoolerProfilePictureLocation.update { carpoolerProfilePictureLocation }
  }

  /**
   * Repeating an equal status does not restart the flatMapLatest in
   * otherCarpoolerLastKnownLocationState.
   */
  fun setLiveStatus(liveStatus: LiveStatus) {
    this.liveStatus.update { liveStatus }
  }

  /**
   * Granted and Enabled map to true and Denied to false. Only true values reach
   * currentCarpoolerLocationState.
   */
  fun onLocationPermissionOrServiceStatusUpdate(state: LocationAvailabilityState) {
    viewModelScope.launch {
      centerOnUserLocationRequests.emit(isCameraCenterable(state))
    }
  }

  fun updateCameraBottomPadding(cameraBottomPadding: Int) {
    viewModelScope.launch {
      // Negative padding is clamped, for example -12 becomes 0.
      cameraUpdateEvents.emit(CameraUpdate.BottomPadding(cameraBottomPadding.coerceAtLeast(0)))
    }
  }

  fun updateCameraBounds(cameraBounds: List<LatLng>) {
    viewModelScope.launch {
      // An empty list only logs. One point moves the camera to that point, and two or more are
      // fitted into a bounds update covering all of them.
      when (cameraBounds.size) {
        0 -> Logger.warning("📍 Cannot update camera bounds without location(s)")
        1 -> cameraUpdateEvents.emit(CameraUpdate.Location(cameraBounds.single()))
        else -> cameraUpdateEvents.emit(
          CameraUpdate.Bounds(LatLngBounds.Builder().include(cameraBounds).build()!!)
        )
      }
    }
  }

  companion object {
    private val visibleDistanceRange = 200.0..1000.0
  }
}
