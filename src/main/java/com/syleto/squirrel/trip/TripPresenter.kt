/*
 * Runs the trip-planning screen: it turns two picked places into route suggestions, and sends each
 * outcome to an error field, a restriction screen or the route list. It also saves a round trip
 * built from the current user and the view's state. Reactive chains are bound to the presenter's
 * lifecycle, and success callbacks check that the view is still attached before touching it. Two
 * navigators split the work: the screen navigator moves between the schedule, route selection and
 * address steps, and the result navigator shows restriction outcomes.
 */
package com.syleto.squirrel.trip

import android.annotation.SuppressLint
import app.lifecycle.ViewProvider
import app.routes.suggestion.SuggestRoutesUseCase
import chooseroute.contract.ChooseRouteForTripContract
import com.syleto.squirrel.common.BasePresenter
import com.syleto.squirrel.common.model.Address
import com.syleto.squirrel.common.model.LocationRestrictionStatus
import com.syleto.squirrel.common.model.RoundTrip
import com.syleto.squirrel.common.model.Route
import com.syleto.squirrel.common.model.ScheduleEntry
import com.syleto.squirrel.common.viewmodel.ScheduleEntryViewModel
import com.syleto.squirrel.common.viewmodel.ScheduleViewModel
import com.syleto.squirrel.location.model.PlaceAutocompleteResult
import planning.analytics.PlanningAnalytics
import logging.Logger
import reactive.RxTransformers
import rx.RxSchedulers
import route.addresses.RouteSummaryFactory
import trip.result.RouteResultNavigator
import trip.roundtrip.RoundTripRepository
import strings.CommonStrings as commonResR
import text.TextResource

class TripPresenter(
    navigator: TripNavigator,
    private val commonTripNavigator: RouteResultNavigator,
    private val processTripOriginDestinationInteractor: SuggestRoutesUseCase,
    private val replaceTripHandler: RoundTripRepository,
    private val tracker: PlanningAnalytics,
    private val routeViewModelsMapper: RouteSummaryFactory
) : BasePresenter<TripView, TripNavigator>(navigator), ViewProvider {

    /**
     * Null or blank messages fall back to the resource id, so "" or "  " yields
     * TextResource(defaultErrorMessage), while "Timeout" is shown as is.
     */
    private fun toErrorMessage(errorMessage: String?, defaultErrorMessage: Int) =
        if (errorMessage.isNullOrBlank()) TextResource(defaultErrorMessage) else TextResource(errorMessage)

    /**
     * The first component of each entry is dropped, and the rest reach create in a different order
     * than they are destructured: day, isEnabled, time, then date.
     */
    private fun toScheduleViewModels(scheduleEntries: List<ScheduleEntry>): List<ScheduleEntryViewModel> =
        scheduleEntries.map { (_, day, date, time, isEnabled) ->
            ScheduleEntryViewModel.create(day, isEnabled, time, date)
        }

    /**
     * The Disposable returned by subscribe is not kept; the lifecycle transformer ties the request
     * to this presenter, and failures go to the shared error handler.
     */
    @SuppressLint("CheckResult")
    fun onPlacesSelected(startSearchResult: PlaceAutocompleteResult, endSearchResult: PlaceAutocompleteResult) {
        processTripOriginDestinationInteractor
            .suggestRoutes(startSearchResult, endSearchResult)
            .compose(RxTransformers.lifecycleSingle(this))
            .subscribe(
                { result -> handleRouteSelectionResult(result) },
                createErrorHandler()
            )
    }

    /**
     * A null address is tracked as a home button click and any other as a work button click;
     * either way the address screen opens and is added to the back stack.
     */
    fun onDepartureAddressSelected(departureAddress: Address?) {
        when (departureAddress) {
            null -> tracker.trackChangeHomeButtonClick()
            else -> tracker.trackChangeWorkButtonClick()
        }

        requireNavigator().navigateToAddress(departureAddress, true)
    }

    /**
     * A newly created trip is saved as the departure side only, with no return trip uuid.
     */
    fun onTripCreated(newlyCreatedUuid: String, route: Route) {
        replaceTrip(newlyCreatedUuid, null, route)
    }

    /**
     * The return list stays empty when there is no return trip, so the !! below only runs when
     * hasReturnTrip is true; disabledUntil is taken from the departure trip alone.
     */
    fun showSchedule(roundTrip: RoundTrip, isDriving: Boolean) {
        val departureSchedule: List<ScheduleEntryViewModel> = toScheduleViewModels(roundTrip.departureTrip.scheduleEntries)
        val returnSchedule: List<ScheduleEntryViewModel> =
            if (roundTrip.hasReturnTrip()) {
                toScheduleViewModels(roundTrip.returnTrip!!.scheduleEntries)
            } else {
                emptyList()
            }
        val disabledUntil = roundTrip.departureTrip.disabledUntil
        val viewModel = ScheduleViewModel.create(
            departureSchedule,
            returnSchedule,
            false,
            disabledUntil,
            isDriving
        )
        // The schedule is handed to the view before navigating, and navigator!! throws if no
        // navigator is attached.
        view.displaySchedule(viewModel)
        navigator!!.navigateToSchedule(view.tripType)
    }

    /**
     * Fetches the current user and builds a round trip from its uuid, the given uuids, the view's
     * trip type and the view itself, then replaces the stored trips with it; a failure at any step
     * goes to the navigation error handler.
     */
    fun replaceTrip(departureUuid: String?, returnUuid: String?, route: Route?) {
        val tripRequest = replaceTripHandler.getCurrentUser()
            .flatMap { user ->
                val userUuid = user.uuid
                val type = view.tripType
                replaceTripHandler.buildRoundTrip(
                    userUuid,
                    departureUuid,
                    returnUuid,
                    type,
                    view,
                    view,
                    route
                )
            }
            .flatMap { roundTrip ->
                replaceTripHandler.replaceTrips(roundTrip)
            }
            .compose(RxSchedulers.applySingleSchedulers())
            .compose(RxTransformers.lifecycleSingle(this))

        // The result is applied only if the view is still attached when the request finishes, and
        // the subscription joins the composite so it is disposed along with the others.
        tripRequest.subscribe(
            { result ->
                if (isViewAttached()) {
                    handleRoundTripUpdated(result.roundTrip)
                }
            },
            createNavigationErrorHandler()
        ).addToComposite()
    }

    /**
     * Trip state is reset first; in route-editing mode the departure trip uuid must be non-null or
     * !! throws, otherwise the schedule update is finished.
     */
    private fun handleRoundTripUpdated(roundTrip: RoundTrip) {
        view.resetTripState()
        if (view.isEditingRoute) {
            view.openRouteUpdate(ChooseRouteForTripContract.Input(roundTrip.departureTrip.uuid!!))
        } else {
            view.finishTripScheduleUpdate()
        }
    }

    /**
     * Results that arrive after the view detached are dropped; error outcomes use the result's own
     * message only when it is non-blank.
     */
    private fun handleRouteSelectionResult(result: SuggestRoutesUseCase.SuggestionResult) {
        if (!isViewAttached()) return

        when (result) {
            is SuggestRoutesUseCase.SuggestionResult.IdenticalOriginDestination ->
                view.showRouteError(TextResource(commonResR.clc_error_location_name_incomplete))
            is SuggestRoutesUseCase.SuggestionResult.Error ->
                view.showOriginError(toErrorMessage(result.errorMessage, commonResR.clc_error_offer_search_not_working))
            is SuggestRoutesUseCase.SuggestionResult.OriginAddressNotFound ->
                view.showEndError(TextResource(commonResR.clc_error_location_name_incomplete))
            is SuggestRoutesUseCase.SuggestionResult.DestinationAddressNotFound ->
                view.showStartError(TextResource(commonResR.clc_error_location_name_incomplete))
            is SuggestRoutesUseCase.SuggestionResult.UnsupportedOrigin ->
                view.showEndError(toErrorMessage(result.errorMessage, commonResR.clc_error_location_name_incomplete))
            is SuggestRoutesUseCase.SuggestionResult.UnsupportedDestination ->
                view.showStartError(toErrorMessage(result.errorMessage, commonResR.clc_error_location_name_incomplete))
            is SuggestRoutesUseCase.SuggestionResult.Success ->
                handleLocationRestriction(result)
        }
    }

    private fun handleLocationRestriction(result: SuggestRoutesUseCase.SuggestionResult.Success) {
        val status = result.routeSuggestions.status
        when (status) {
            // OK and OUTSIDE_OPEN_AREA are handled alike: route summaries and places are shown
            // before route selection opens for the view's trip type.
            LocationRestrictionStatus.OK, LocationRestrictionStatus.OUTSIDE_OPEN_AREA -> {
                view.showAvailableRoutes(routeViewModelsMapper.createRouteSummary(result.routeSuggestions.routes))
                view.showPlaces(result.originPlaceInfo, result.destinationPlaceInfo)
                navigator!!.navigateToRouteSelection(view.tripType)
            }
            // TOO_SHORT and TOO_LONG both need locationRestrictions to be set, or !! throws.
            LocationRestrictionStatus.TOO_SHORT -> {
                val restrictions = result.routeSuggestions.locationRestrictions!!
                commonTripNavigator.showTooCloseResult(
                    "Post Too Short",
                    restrictions
                )
            }
            LocationRestrictionStatus.TOO_LONG -> {
                val restrictions = result.routeSuggestions.locationRestrictions!!
                commonTripNavigator.showTooFarResult(
                    "Post Too Long",
                    restrictions
                )
            }
            LocationRestrictionStatus.NOT_ROUTABLE ->
                commonTripNavigator.showNotRoutable()
            // NO_LINES and IGNORE_STATUS are only logged and leave the view unchanged.
            LocationRestrictionStatus.NO_LINES ->
                Logger.log("Got $status response for driver")
            LocationRestrictionStatus.IGNORE_STATUS ->
                Logger.log("Got $status response for driver")
        }
    }

    /**
     * A cancelled route choice leaves the screen as it is; only a successful one finishes the
     * schedule update.
     */
    fun onScheduleUpdated(result: ChooseRouteForTripContract.Result) {
        when (result) {
            is ChooseRouteForTripContract.Result.Cancelled -> {}
            is ChooseRouteForTripContract.Result.Success -> view.finishTripScheduleUpdate()
        }
    }
}
