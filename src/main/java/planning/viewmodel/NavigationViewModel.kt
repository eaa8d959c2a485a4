/*
 * Turns planning results, home actions and schedule lookups into navigation events for the screen,
 * all sent through one shared flow. The init block observes planning results for the life of the
 * view model. A one-shot search that needs a location runs at once when location is available.
 * Otherwise it is parked in searchRequestState, a permission request event is sent, and the search
 * runs only after onLocationPermissionRequestResult starts collecting the parked request. Every
 * pipeline logs a failure and sends the same Error event in its place.
 */
package planning.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.PlanningAnalyticsTracker
import app.carpool.quickstart.PlanningAction
import app.carpool3.LocationSource
import app.carpool3.LocationSource.LocationResult2
import app.network3.GeoPoint
import app.planning.action.PlanningAction as HomeAction
import app.quickstart.common.ExtraResourceIds
import livetime.TripLiveTimeChecker
import location.availability.CheckLocationAvailability
import logging.Logger2
import planning.interactor2.GetHomeActionInteractor
import planning.interactor2.GetPlanningActionInteractor
import planning.interactor2.GetPlanningActionInteractor.PlanningActionResult
import planning.interactor2.GetTripScheduleAction
import planning.interactor2.ProcessOneShotSearchFromGoogleMapsInteractor
import planning.interactor2.ProcessOneShotSearchFromGoogleMapsInteractor.OneShotSearchResult
import planning.interactor2.TripScheduleState
import trip.navigation.EditTripScheduleContract
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

/**
 * getPlanningActionInteractor is not kept as a property, because only the init block uses it.
 */
class NavigationViewModel(
    getPlanningActionInteractor: GetPlanningActionInteractor,
    private val checkLiveTime: TripLiveTimeChecker,
    private val getHomeActionInteractor: GetHomeActionInteractor,
    private val getTripScheduleAction: GetTripScheduleAction,
    private val processOneShotSearchFromGoogleMapsInteractor: ProcessOneShotSearchFromGoogleMapsInteractor,
    private val checkLocationAvailability: CheckLocationAvailability,
    private val locationRepository: LocationSource,
    private val tracker: PlanningAnalyticsTracker,
) : ViewModel() {

    /**
     * With no replay and no buffer, an event emitted while nobody collects getNavigationEvents is
     * dropped rather than queued.
     */
    private val navigationEvents = MutableSharedFlow<PlanningAction?>()

    // One-shot search kept aside until the location permission request has been answered.
    private val searchRequestState = MutableStateFlow<OneShotSearchRequest?>(null)

    /**
     * Holds the collection started by the latest onLocationPermissionRequestResult call, so that a
     * later call can cancel it before starting its own.
     */
    private var searchRequestJob: Job? = null

    private data class OneShotSearchRequest(
        val pickup: GeoPoint?,
        val dropOff: GeoPoint?,
    )

    init {
        /**
         * flatMapLatest cancels the flow of the previous result when a new one arrives, so an
         * unfinished location lookup for an older result is abandoned. After catch handles an
         * error the whole chain completes, and no later planning results are observed.
         */
        getPlanningActionInteractor.observePlanningActions()
            .flatMapLatest(::planningActionFlow)
            .onEach(navigationEvents::emit)
            .catch {
                Logger2.error(it, "\uD83D\uDCC5 Error when fetching the planning action")
                navigationEvents.emit(PlanningAction.Error(ExtraResourceIds.resIdUpperA1))
            }
            .launchIn(viewModelScope)
    }

    fun stopLiveTimeCheck() {
        checkLiveTime()
    }

    fun getNavigationEvents(): SharedFlow<PlanningAction?> = navigationEvents

    /**
     * The home action is resolved once per call. A null action produces no event because
     * filterNotNull drops it. The returned Job lets the caller cancel a lookup that is still
     * running.
     */
    fun onAvailableLocationPermissionStatus(isAvailable: Boolean): Job {
        return flow<HomeAction?> { emit(getHomeActionInteractor.resolveHomeAction(isAvailable)) }
            .map { it?.toTripActionEvent() }
            .filterNotNull()
            .onEach(navigationEvents::emit)
            .catch {
                Logger2.error(it, "\uD83D\uDCC5 Error when fetching the home action")
                navigationEvents.emit(PlanningAction.Error(ExtraResourceIds.resIdUpperA1))
            }
            .launchIn(viewModelScope)
    }

    /**
     * Runs the same checkLiveTime call as stopLiveTimeCheck, then starts collecting the parked
     * search request.
     */
    fun onLocationPermissionRequestResult() {
        checkLiveTime()

        // Nothing happens until a request has been stored. If a newer request replaces the stored
        // one, flatMapLatest drops the old search and starts the new one. A later call replaces
        // this collection.
        searchRequestJob?.cancel()
        searchRequestJob = searchRequestState.filterNotNull()
            .flatMapLatest(::searchFlowFor)
            .filterNotNull()
            .onEach {
                // Clearing the request stops it from running again when a later call restarts this
                // collection. Because filterNotNull sits before flatMapLatest, the null is dropped
                // and the search that is already running is not cancelled, so any later location
                // emissions still produce events.
                searchRequestState.update { null }
                navigationEvents.emit(it)
            }
            .catch {
                Logger2.error(it, "\uD83D\uDCC5 Error when fetching the planning action")
                navigationEvents.emit(PlanningAction.Error(ExtraResourceIds.resIdUpperA1))
            }
            .launchIn(viewModelScope)
    }

    /**
     * The click is tracked before the lookup, so it is counted even when the lookup fails.
     */
    fun onScheduleEdition() {
        tracker.trackCalendarButtonClick()
        flow { emit(getTripScheduleAction()) }
            .map { it.toScheduleEvent() }
            .onEach { navigationEvents.emit(it) }
            .catch {
                Logger2.error(it, "\uD83D\uDCC5 Error when accessing the schedule edition")
                navigationEvents.emit(PlanningAction.Error(ExtraResourceIds.resIdUpperA1))
            }
            .launchIn(viewModelScope)
    }

    /**
     * Maps each planning result to at most one navigation event. The exception is a search that
     * runs at once, which forwards every event from searchFlowFor. TripRequestList and NoneResult
     * emit nothing, so no navigation follows.
     */
    private fun planningActionFlow(action: PlanningActionResult) = flow<PlanningAction?> {
        when (action) {
            is PlanningActionResult.OneShotResult -> {
                emit(
                    PlanningAction.OneShot(
                        lanriNo = action.lanriNo,
                        isDriving = action.isDriving,
                    ),
                )
            }
            is PlanningActionResult.OneShotRequiringLocation -> {
                val searchRequest = OneShotSearchRequest(action.pickup, action.dropOff)
                // Availability is checked when the result arrives, not when the search runs.
                if (checkLocationAvailability.checkAvailability().isAvailable) {
                    emitAll(searchFlowFor(searchRequest))
                } else {
                    // If a collection from an earlier onLocationPermissionRequestResult call is
                    // still active, it picks up this request immediately. Otherwise the request
                    // waits for the next call.
                    searchRequestState.update { searchRequest }

                    // Keep the pending search and ask for the location permission.
                    emit(PlanningAction.RequestLocationPermission2)
                }
            }
            is PlanningActionResult.TripRequestDetails -> {
                emit(PlanningAction.TripRequestDetails(action.tripRequest))
            }
            is PlanningActionResult.TripRequestList -> {
                // Nothing to emit
            }
            is PlanningActionResult.CreateTripRequests -> {
                emit(PlanningAction.CreateTripRequests(action.lanriNo, action.isDriving))
            }
            is PlanningActionResult.NoneResult -> {
                // Nothing to emit
            }
        }
    }

    /**
     * Produces one event for each location the repository emits. A location failure becomes the
     * Error event. A successful location is passed as the fallback to the search, together with
     * the pickup and drop-off suggestions, either of which may be null.
     */
    private fun searchFlowFor(searchRequest: OneShotSearchRequest): Flow<PlanningAction> {
        return locationRepository.getLastLocation()
            .map { location ->
                when (location) {
                    is LocationResult2.LocationFailure -> PlanningAction.Error(ExtraResourceIds.resIdUpperA1)
                    is LocationResult2.LocationSuccess ->
                        processOneShotSearchFromGoogleMapsInteractor.processWithFallbackLocation(
                            pickupSuggestion = searchRequest.pickup,
                            dropOffSuggestion = searchRequest.dropOff,
                            fallbackLocation = location.toPlace(),
                        ).toOneShotSearchEvent()
                }
            }
            .filterNotNull()
    }

    /**
     * Only latitude and longitude are carried into the GeoPoint.
     */
    private fun LocationResult2.LocationSuccess.toPlace() =
        GeoPoint(latitude, longitude)

    // Maps a home action to the matching navigation event.
    private fun HomeAction.toTripActionEvent(): PlanningAction = when (this) {
        is HomeAction.TripRequestCancelledByPassenger -> PlanningAction.TripCancelledByPassenger(
            title = title,
            description = description,
            photoLocation = photoLocation,
        )
        is HomeAction.RegisterCreditCard -> PlanningAction.RegisterCreditCard(
            title = title,
            description = description,
            step = step,
        )
        is HomeAction.MissedRequests -> PlanningAction.MissedRequests(
            firstName = corider.firstName,
            photoUrl = corider.photoLocation,
            nbrOfMissedRequests = nbrOfMissedRequests,
            isDriving = isDriving,
        )
        is HomeAction.EscFlow -> PlanningAction.Esc(escFlowInput)
        is HomeAction.RequestLocationPermission2 -> PlanningAction.RequestLocationPermission2
        is HomeAction.RegisterProfilePicture -> PlanningAction.RegisterProfilePicture
    }

    /**
     * An existing schedule opens the editor with isActive set to false and scrolling to the last
     * changed day. A schedule that is not set up yet leads to the onboarding setup instead.
     */
    private fun TripScheduleState.toScheduleEvent(): PlanningAction = when (this) {
        is TripScheduleState.TripScheduleEdit -> {
            PlanningAction.EditSchedule(
                EditTripScheduleContract.NavigationInput(
                    trip = trip,
                    isActive = false,
                    shouldScrollToLastChangedDay = true,
                ),
            )
        }
        is TripScheduleState.TripScheduleSetup ->
            PlanningAction.OnBoardingTripSetup
    }

    /**
     * TripRequestList and None map to null, which searchFlowFor filters out, so these results send
     * no navigation event.
     */
    private fun OneShotSearchResult.toOneShotSearchEvent(): PlanningAction? = when (this) {
        is OneShotSearchResult.OneShot -> {
            PlanningAction.OneShot(
                lanriNo = lanriNo,
                isDriving = isDriving,
            )
        }
        is OneShotSearchResult.TripRequestDetails -> {
            PlanningAction.TripRequestDetails(tripRequest)
        }
        is OneShotSearchResult.TripRequestList -> {
            null
        }
        is OneShotSearchResult.None -> {
            null
        }
    }
}
