/*
 * Turns planning, home, schedule-edition and one-shot search results into BannerEvent values and
 * emits them on one shared flow for the screen to collect. The init block collects the
 * planning-action stream for the ViewModel's lifetime. A one-shot search is either resolved at
 * once from the last known location, or parked in pendingSearchRequest while a permission-request
 * event goes out. onLocationPermissionRequestResult later resumes that parked request. Each of the
 * four pipelines logs a failure, emits a generic ShowError event and then stops.
 */
package com.syleto.squirrel.android.planning.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import availability.LocationAvailabilityChecker
import event.BannerEvent
import geo.LocationPair
import home.PlanningActionState
import interactor.GetHomeActionInteractor
import interactor.GetPlanningActionInteractor
import interactor.GetPlanningActionInteractor.PlanningActionResult
import interactor.GetTripScheduleAction
import interactor.ProcessOneShotSearchFromGoogleMapsInteractor
import interactor.ScheduleEditionResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import livetime.CheckLiveTime
import location.LocationRepository
import location.LocationRepository.LastLocation
import logging.Logger
import resources.StringResources
import schedule.ScheduleEditionDestination.ScheduleEditionInfo
import tracking.AnalyticsTracker

class NavigationViewModel(
    getPlanningActionInteractor: GetPlanningActionInteractor,
    private val checkLiveTime: CheckLiveTime,
    private val getHomeActionInteractor: GetHomeActionInteractor,
    private val getTripScheduleAction: GetTripScheduleAction,
    private val processOneShotSearchFromGoogleMapsInteractor: ProcessOneShotSearchFromGoogleMapsInteractor,
    private val checkLocationAvailability: LocationAvailabilityChecker,
    private val locationRepository: LocationRepository,
    private val tracker: AnalyticsTracker
) : ViewModel() {

    /**
     * Default SharedFlow with no replay or buffer: emit suspends until every current subscriber
     * has taken the event, and events emitted while nobody collects are lost.
     */
    private val events = MutableSharedFlow<BannerEvent>()
    /**
     * Read-only view of events, so only this class can emit.
     */
    val eventsFlow: SharedFlow<BannerEvent> get() = events

    // One-shot search waiting for the location permission result
    private val pendingSearchRequest = MutableStateFlow<SearchRequest?>(null)

    /**
     * Handle to the collection started by the latest onLocationPermissionRequestResult call. It is
     * cancelled before a replacement starts, so at most one such collector is kept here.
     */
    private var pendingSearchJob: Job? = null

    init {
        // flatMapLatest cancels the inner flow of the previous planning result when a new one
        // arrives, including an unfinished last-location lookup for a one-shot search.
        getPlanningActionInteractor()
            .flatMapLatest {
                when (it) {
                    is PlanningActionResult.NoAction -> emptyFlow<BannerEvent>()
                    is PlanningActionResult.Trip -> flowOf(
                        BannerEvent.OpenTrip(
                            url = it.url,
                            rideId = it.rideId
                        )
                    )
                    is PlanningActionResult.Search -> flowOf(
                        BannerEvent.OpenSearch(
                            url = it.url
                        )
                    )
                    is PlanningActionResult.Idle -> emptyFlow<BannerEvent>()
                    is PlanningActionResult.OneShotSearch -> {
                        // Availability is checked again for every one-shot result, not cached from
                        // an earlier check.
                        val searchRequest = SearchRequest(it.pickup, it.dropOff)
                        if (checkLocationAvailability().isAvailable) {
                            onLocationPermissionGrantedForOneShotRequest(searchRequest)
                        } else {
                            // The StateFlow holds only the latest value, so a second parked search
                            // replaces the first.
                            pendingSearchRequest.update { searchRequest }
                            flowOf(BannerEvent.RequestLocationPermission)
                        }
                    }
                    is PlanningActionResult.Request -> flowOf(
                        BannerEvent.OpenRequest(
                            url = it.url,
                            rideId = it.rideId
                        )
                    )
                }
            }.onEach {
                // Suspends until subscribers receive the event, which holds back the next planning
                // result.
                events.emit(it)
            }.catch { error ->
                Logger.error(
                    error,
                    "\uD83D\uDCC5 Error when fetching the planning action"
                )
                // After catch runs, the upstream has completed, so no further planning actions are
                // handled by this ViewModel.
                events.emit(BannerEvent.ShowError(StringResources.genericError))
            }.launchIn(viewModelScope)
    }

    fun onResume() {
        checkLiveTime()
    }

    /**
     * Each call starts its own collection and returns its Job. A null home action emits nothing,
     * because mapNotNull drops it.
     */
    fun onAvailableLocationPermissionStatus(isGranted: Boolean) = flow {
        emit(getHomeActionInteractor(isGranted))
    }.mapNotNull { it?.toPlanningState() }
        .onEach {
            events.emit(it)
        }.catch { error ->
            Logger.error(
                error,
                "\uD83D\uDCC5 Error when fetching the home action"
            )
            events.emit(BannerEvent.ShowError(StringResources.genericError))
        }.launchIn(viewModelScope)

    /**
     * Expected after the permission dialog closes, whether or not permission was granted; the
     * availability check is not repeated here.
     */
    fun onLocationPermissionRequestResult() {
        checkLiveTime()
        // The request StateFlow never completes, so this collection stays active until
        // viewModelScope is cancelled or a later call replaces it. A null pending request starts no lookup.
        pendingSearchJob?.cancel()
        // filterNotNull skips the cleared state, and flatMapLatest restarts the lookup if a new
        // request is parked meanwhile.
        pendingSearchJob = pendingSearchRequest.filterNotNull()
            .flatMapLatest(::onLocationPermissionGrantedForOneShotRequest)
            .filterNotNull()
            .onEach {
                // Clearing the request stops the same search from being re-run. Cancelled or
                // Failed search results never reach this point, so for them the request stays
                // parked.
                pendingSearchRequest.update { null }
                events.emit(it)
            }.catch { error ->
                Logger.error(
                    error,
                    "\uD83D\uDCC5 Error when fetching the planning action"
                )
                events.emit(BannerEvent.ShowError(StringResources.genericError))
            }.launchIn(viewModelScope)
    }

    fun onScheduleEdition() {
        // Tracking happens before the lookup, so it is recorded even when the lookup fails.
        tracker.trackScheduleEdition()
        flow {
            emit(getTripScheduleAction())
        }.map {
            it.toScheduleEditionState()
        }.onEach {
            events.emit(it)
        }.catch {
            Logger.error(
                it,
                "\uD83D\uDCC5 Error when accessing the schedule edition"
            )
            events.emit(BannerEvent.ShowError(StringResources.genericError))
        }.launchIn(viewModelScope)
    }

    /**
     * Cancelled and Failed map to null, so the caller emits no event for them.
     */
    private fun ProcessOneShotSearchFromGoogleMapsInteractor.Result.toTripActionState(): BannerEvent? = when (this) {
        is ProcessOneShotSearchFromGoogleMapsInteractor.Result.TripFound -> BannerEvent.OpenTrip(
            url = url,
            rideId = rideId
        )
        is ProcessOneShotSearchFromGoogleMapsInteractor.Result.SearchFound -> BannerEvent.OpenSearch(
            url = url
        )
        is ProcessOneShotSearchFromGoogleMapsInteractor.Result.Cancelled,
        is ProcessOneShotSearchFromGoogleMapsInteractor.Result.Failed -> null
    }

    /**
     * An editable schedule always opens with unmodified earnings and the user marked as already
     * warned of the schedule impact.
     */
    private fun ScheduleEditionResult.toScheduleEditionState(): BannerEvent = when (this) {
        is ScheduleEditionResult.Editable -> BannerEvent.OpenScheduleEdition(
            ScheduleEditionInfo(
                scheduledTripId = this.scheduledTripId,
                isEarningsModified = false,
                isUserWarnedOfScheduleImpact = true
            )
        )
        is ScheduleEditionResult.NotEditable -> BannerEvent.ScheduleEditionUnavailable
    }

    /**
     * Maps each home action state to exactly one event. NoBanner becomes HideBanner rather than no
     * event, so an existing banner is removed.
     */
    private fun PlanningActionState.toPlanningState(): BannerEvent = when (this) {
        is PlanningActionState.UserBanner -> BannerEvent.ShowUserBanner(
            user.firstName,
            user.photoLocation,
            title,
            subtitle
        )
        is PlanningActionState.PassengerBanner -> BannerEvent.ShowPassenger(
            rideId = tripId,
            userId = passengerId,
            passengerName = passengerName
        )
        is PlanningActionState.Link -> BannerEvent.OpenLink(
            url = url
        )
        is PlanningActionState.LocationPermissionRequired -> BannerEvent.RequestLocationPermission
        is PlanningActionState.TripBanner -> BannerEvent.ShowTripBanner(
            tripId,
            userId,
            userName
        )
        is PlanningActionState.NoBanner -> BannerEvent.HideBanner
    }

    /**
     * For each last-location emission, Unavailable becomes a generic error event. Available runs
     * the one-shot search with the stored pickup and drop-off and those coordinates. Results with
     * no event are dropped here, so callers see only non-null events.
     */
    private fun onLocationPermissionGrantedForOneShotRequest(searchRequest: SearchRequest) =
        locationRepository.getLastLocation()
            .map {
                when (it) {
                    is LastLocation.Unavailable -> BannerEvent.ShowError(StringResources.genericError)
                    is LastLocation.Available -> processOneShotSearchFromGoogleMapsInteractor(
                        googleMapsPickup = searchRequest.pickup,
                        googleMapsDropOff = searchRequest.dropOff,
                        locationPair = it.toLocationPair()
                    ).toTripActionState()
                }
            }.filterNotNull()

    /**
     * Only latitude and longitude are copied into the pair.
     */
    private fun LastLocation.Available.toLocationPair() = LocationPair(
        latitude = this.latitude,
        longitude = this.longitude
    )

    private data class SearchRequest(
        val pickup: LocationPair?,
        val dropOff: LocationPair?
    ) {
        // Prints as OneShotSearchRequest instead of the class's own name.
        override fun toString(): String {
            return "OneShotSearchRequest(pickup=$pickup, dropOff=$dropOff)"
        }
    }
}
