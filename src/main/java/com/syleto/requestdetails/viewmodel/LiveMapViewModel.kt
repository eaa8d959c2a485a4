/*
 * Drives a live trip map screen. initialize puts the trip's own route in the store, replaces it
 * with a freshly fetched route, then watches trip instance updates and dispatches a dismiss event
 * once the request stops being live. Other methods turn map and card interactions into dispatched
 * events, such as showing the center button, selecting an itinerary and displaying the user
 * location. A locationDisplayed flag, shared with the permission checks, decides whether to ask
 * for permission or re-check availability.
 */
package com.syleto.requestdetails.viewmodel

import androidx.lifecycle.viewModelScope
import com.syleto.requestdetails.model.event.CenterButtonClicked
import com.syleto.requestdetails.model.event.CheckLocationPermission
import com.syleto.requestdetails.model.event.DismissLiveWhenFinished
import com.syleto.requestdetails.model.event.DisplayCurrentUserLocation
import com.syleto.requestdetails.model.event.DisplayItineraryCards
import com.syleto.requestdetails.model.event.DisplaySelectedItinerary
import com.syleto.requestdetails.model.event.HideCenterButton
import com.syleto.requestdetails.model.event.ShowCenterButton
import com.syleto.requestdetails.model.state.TripRequestRouteState
import com.syleto.requestdetails.model.itinerary.ItineraryCard
import com.syleto.requestdetails.model.itinerary.mapItineraryCards
import com.syleto.squirrel.common.model.Route
import com.syleto.squirrel.common.model.TripRequestState
import com.syleto.squirrel.common.binding.bind
import app.common.ui.map.MapCamera.CameraMoveReason
import app.common.core.viewmodel.BaseViewModel
import app.common.core.usecase.location.CheckLocationAvailabilityUseCase
import app.common.core.usecase.tripinstance.GetTripInstanceUpdateUseCase
import app.common.core.usecase.triprequest.GetTripRequestRouteUseCase
import app.common.core.model.live.LiveTripRequest
import flux.store.core.base.OneShotStore
import flux.store.core.base.coroutines.async

class LiveMapViewModel(
    private val getTripRequestRoute: GetTripRequestRouteUseCase,
    private val checkLocationAvailability: CheckLocationAvailabilityUseCase,
    private val getLanriNoUpdate: GetTripInstanceUpdateUseCase
) : BaseViewModel() {

    private var live = false
    private var selectedItineraryIndex = 0
    /**
     * Decides whether checkLocationPermission dispatches a permission request directly or first
     * queries location availability.
     */
    private var locationDisplayed = false

    private fun dismissLiveWhenFinished(tripRequestUuid: String) {
        viewModelScope.async {
            // A missing instance, no request with this uuid, or any state other than LIVE all
            // count as not live, so each such update dispatches DismissLiveWhenFinished.
            disposeOnStop(bind({ getLanriNoUpdate.execute() }) { _, data ->
                val isTripRequestLive = data.instance?.requests
                    ?.firstOrNull { it.uuid == tripRequestUuid }
                    ?.state == TripRequestState.LIVE

                if (!isTripRequestLive) {
                    dispatch(DismissLiveWhenFinished)
                }
            })
        }
    }

    private suspend fun doUpdateRoute(
        liveMapViewModel: LiveMapViewModel,
        tripRequestRouteState: TripRequestRouteState,
        store: OneShotStore
    ) {

        // Replaces the route set in initialize with the one fetched for the same trip request
        // uuid.
        val route = liveMapViewModel.getTripRequestRoute.execute(tripRequestRouteState.tripRequestUuid())
        store.setState(tripRequestRouteState.withRoute(route))
    }

    fun initialize(mibeRenRequest: LiveTripRequest) = action {
        val tripRequestRouteState = TripRequestRouteState(
            mibeRenRequest.lanriNoUuid(),
            mibeRenRequest.tripRequestUuid(),
            mibeRenRequest.trip().route()
        )
        // The store holds the trip's route until the suspending fetch returns, and the dismiss
        // watch below starts only after that fetch.
        setState(tripRequestRouteState)
        doUpdateRoute(this@LiveMapViewModel, tripRequestRouteState, this)
        dismissLiveWhenFinished(mibeRenRequest.tripRequestUuid())
    }

    /**
     * Cards are mapped once, when this is called, outside the action.
     */
    fun displayItineraryCards(route: Route) = mapItineraryCards(route.legs).let { itineraryCards ->
        action {
            // Dispatches if at least one card has a route, so three cards that all have null
            // routes dispatch nothing.
            if (!itineraryCards.all { it.route() == null })
                dispatch(DisplayItineraryCards(itineraryCards))
        }
    }

    fun displaySelectedItinerary(itineraryCardItem: ItineraryCard) = action {
        dispatch(DisplaySelectedItinerary(itineraryCardItem.id()))
    }

    /**
     * Shows the center button when an idle camera was moved by the user within 200 to 1000,
     * hides it otherwise.
     * @param [cameraMoveReason] the camera move reason of the map */
    fun onCameraChange(cameraMoveReason: CameraMoveReason, fromUser: Boolean, distance: Double) = action {
        when (cameraMoveReason) {
            CameraMoveReason.IDLE -> {
                // The range is inclusive, so a user move settling at 1000.0 shows the button,
                // while one at 150.0 or 1001.0 hides it. Any reason other than IDLE leaves the
                // button as it was.
                if (fromUser && distance in 200.0..1000.0) {
                    dispatch(ShowCenterButton)
                } else {
                    dispatch(HideCenterButton)
                }
            }
            else -> { /* no-op */ }
        }
    }

    fun onCenterButtonClicked() = action {
        dispatch(CenterButtonClicked)
    }

    fun displayCurrentUserLocation(displayed: Boolean) {
        // Stored before the action, so the permission check inside it reads the new value.
        locationDisplayed = displayed
        action {
            if (displayed)
                dispatch(DisplayCurrentUserLocation)
            else
                checkLocationPermission()
        }
    }

    fun setLive(live: Boolean) {
        this.live = live
    }

    fun isLive() = live

    fun getSelectedItineraryIndex() = selectedItineraryIndex

    /**
     * There is no bounds check, so any index is stored as is.
     */
    fun setSelectedItineraryIndex(index: Int) {
        selectedItineraryIndex = index
    }

    private fun checkLocationPermission() {
        if (!locationDisplayed)
            action {
                dispatch(CheckLocationPermission)
            }
        else
            onRefreshLocationPermission()
    }

    /**
     * Runs only while locationDisplayed is true. If the location is unavailable, it dispatches the
     * permission event and clears the flag, so the next check asks for permission directly.
     */
    private fun onRefreshLocationPermission() = action {
        val locationAvailability = checkLocationAvailability.execute()
        if (!locationAvailability.isAvailable)
            dispatch(CheckLocationPermission)

        // The next check only refreshes while the location is still available.
        locationDisplayed = locationAvailability.isAvailable
    }

    companion object
}
