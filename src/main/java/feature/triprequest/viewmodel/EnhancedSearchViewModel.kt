/*
 * Drives a trip-request search results screen: init stores a trip role, and onStart begins
 * collecting search entities, turning each one into a RequestsState and a banner effect. User
 * actions such as changing the departure time, loading more, refreshing, toggling or opening a
 * request call use cases. The updated list then reaches the screen through that entity stream
 * rather than from the action itself. init must run before any path that reads enhancedSearchMode,
 * since that lateinit property throws when read unset. The loadingMore flag is shared by init,
 * load-more and refresh fetches.
 */
package feature.triprequest.viewmodel

import action.ActionCollector
import app.search.analytics.SearchResultsAnalytics
import base.BaseViewModel
import com.syleto.android.localdatetime.LocalDateTime
import com.syleto.squirrel.common.model.LanriNoId
import com.syleto.squirrelv2.domain.triprequest.EnhancedSearchEntity
import app.trip.display.RequestsState
import app.trip.display.TripRequestEffect
import app.trip.display.TripTiming
import extensions.flowAction
import logger.Logger
import app.trip.mapper2.TripRole
import model.toDateRequestsState
import model.toEmptyRequestsState
import model.toPassengerRequestsState
import model.toRequestsState
import request.list.RequestItem
import resources.R
import triprequest.content.TelbeLorSearchBannerContentInteractor
import triprequest.content.TelbeLorSearchBannerContentInteractor.TelbeLorSearchBannerState
import text.TextResource
import triprequest.ChangeTimeForCustomRequestUseCase
import triprequest.ChangeTimeForCustomRequestUseCase.ChangeTimeResult
import triprequest.GetEnhancedSearch
import triprequest.GetLoaderVoices
import triprequest.GetTripSummary
import triprequest.ToggleTripRequestSelection

class EnhancedSearchViewModel(
    private val getEnhancedSearch: GetEnhancedSearch,
    private val changeTimeForCustomRequestUseCase: ChangeTimeForCustomRequestUseCase,
    private val getLoaderVoices: GetLoaderVoices,
    private val getTripSummaryById: GetTripSummary,
    private val setTripRequestSelection: ToggleTripRequestSelection,
    private val getTelbeLorSearchBannerContentInteractor: TelbeLorSearchBannerContentInteractor,
    private val tracker: SearchResultsAnalytics
) : BaseViewModel() {

    /**
     * Only onLoadMoreRequested sets this, and nothing here resets it, so init and refresh fetches
     * made after a load-more also pass true.
     */
    private var loadingMore = false

    /**
     * Assigned in init; the entity collector, time change, load-more and refresh all read it and
     * throw if init has not run yet.
     */
    private lateinit var enhancedSearchMode: TripRole

    // The super-driver banner collector is started once per start of the screen
    private var telbeLorBannerStarted = false

    /**
     * Starts at most one banner collector per screen start, so repeated TelbeLor banners from the
     * search stream are ignored until onStart clears the flag. Each banner state maps to one
     * effect: content shows the banner, error or no-banner hides it, and an invalid auth token
     * logs the user out.
     */
    private fun displayTelbeLorBanner() {
        if (telbeLorBannerStarted) return
        telbeLorBannerStarted = true
        launchInIn(
            flowAction(getTelbeLorSearchBannerContentInteractor::invoke) { _, state ->
                val effect = when (state) {
                    is TelbeLorSearchBannerState.Banner ->
                        TripRequestEffect.Banner.TelbeLorBanner(
                            bannerTitle = state.bannerTitle,
                            bannerLinkText = state.bannerLinkText
                        )
                    TelbeLorSearchBannerState.ErrorState,
                    TelbeLorSearchBannerState.NoBannerState -> TripRequestEffect.HideBanner
                    TelbeLorSearchBannerState.InvalidAuthTokenState -> TripRequestEffect.LogoutUser
                }
                emitEffect(effect)
            }
        )
    }

    /**
     * The banner effect is emitted inside onStateLazy for a RequestsState rather than directly.
     */
    private fun onIdentityCheckBanner() {
        onStateLazy<RequestsState> {
            emitEffect(TripRequestEffect.Banner.IdentityCheckBanner)
        }
    }

    /**
     * For each entity the trip role picks the mapping: driver and passenger roles give the empty
     * state for no groups and the regular list otherwise, while one-shot gives the date state for
     * no groups and the passenger state otherwise. The banner is then handled separately, so every
     * entity both replaces the state and shows or hides a banner.
     */
    private fun onSearchEntityUpdate() {
        launchInIn(
            flowAction(getEnhancedSearch::enhancedSearchEntityFlow) { _, searchEntity ->
                when (enhancedSearchMode) {
                    TripRole.AS_DRIVER,
                    TripRole.AS_PASSENGER -> if (searchEntity.groups.isEmpty()) {
                        updateState(searchEntity.toEmptyRequestsState())
                    } else {
                        updateState(searchEntity.toRequestsState())
                    }
                    TripRole.ONE_SHOT -> if (searchEntity.groups.isEmpty()) {
                        updateState(searchEntity.toDateRequestsState())
                    } else { updateState(searchEntity.toPassengerRequestsState()) }
                }
                when (val enhancedSearchBanner = searchEntity.banner) {
                    is EnhancedSearchEntity.Banner.IdentityCheck -> {
                        onIdentityCheckBanner()
                    }
                    is EnhancedSearchEntity.Banner.TelbeLor -> {
                        displayTelbeLorBanner()
                    }
                    is EnhancedSearchEntity.Banner.Idfm -> emitEffect(
                        TripRequestEffect.Banner.IdfmBanner(title = enhancedSearchBanner.title)
                    )
                    is EnhancedSearchEntity.Banner.EnergySavingCertificates -> emitEffect(
                        TripRequestEffect.Banner.EnergySavingCertificateBanner(
                            title = enhancedSearchBanner.title,
                            description = enhancedSearchBanner.description,
                            reward = enhancedSearchBanner.reward
                        )
                    )
                    is EnhancedSearchEntity.Banner.CompanyAffiliation -> {
                        emitEffect(
                            TripRequestEffect.Banner.CompanyAffiliationBanner(
                                logoUrl = enhancedSearchBanner.logoUrl,
                                description = enhancedSearchBanner.description
                            )
                        )
                    }
                    is EnhancedSearchEntity.Banner.None -> emitEffect(
                        TripRequestEffect.HideBanner
                    )
                }
            }
        )
    }

    /**
     * The tracking tag is optional and only sent when present; this message uses the persistent
     * error effect, unlike the generic error.
     */
    private suspend fun ActionCollector.showResultMessage(result: ChangeTimeResult.InvalidRequestResult) {
        result.trackingTag?.let(tracker::trackTag)
        emitEffect(TripRequestEffect.DisplayPersistentError(TextResource(result.errorMessage)))
    }

    /**
     * Success emits nothing here because the changed list arrives through the search entity
     * stream.
     */
    private suspend fun ActionCollector.handleSearchResult(result: ChangeTimeResult) = when (result) {
        is ChangeTimeResult.SuccessResult -> Unit
        is ChangeTimeResult.ErrorResult -> showGenericError()
        is ChangeTimeResult.InvalidRequestResult -> showResultMessage(result)
    }

    private suspend fun ActionCollector.showGenericError() {
        emitEffect(
            TripRequestEffect.DisplayError(
                TextResource(
                    resId = R.string.enhanced_search_change_date_generic_error_message
                )
            )
        )
    }

    private suspend fun ActionCollector.setVoicesLoading() {
        // The loading voices depend only on whether the current role is driving.
        val loaderVoices = getLoaderVoices.getLoaderVoices(isDriving = enhancedSearchMode.isDriving)
        this.updateState(RequestsState.VoicesLoading(loaderVoices))
    }

    fun displayListAfterChangeTime(lanriNoId: String, departureDateTime: LocalDateTime) {
        action {
            // The loading state is set before the change request, so the old list is replaced
            // while the call runs.
            setVoicesLoading()
            val result = changeTimeForCustomRequestUseCase.changeTime(lanriNoId, departureDateTime)
            handleSearchResult(result)
        }
    }

    /**
     * If a list is already available, no loading state is set and no fetch is made. Otherwise the
     * state becomes VoicesLoading and a fetch starts, passing false as loadingMore unless a
     * load-more has already happened.
     */
    fun init(enhancedSearchMode: TripRole, lanriNoId: LanriNoId) = action {
        this@EnhancedSearchViewModel.enhancedSearchMode = enhancedSearchMode
        // An already displayed list is kept as it is
        if (getState() !is RequestsState.AvailableList) {
            val loaderVoices = getLoaderVoices.getLoaderVoices(enhancedSearchMode.isDriving)
            this.updateState(RequestsState.VoicesLoading(loaderVoices))

            getEnhancedSearch.fetchRequests(lanriNoId, enhancedSearchMode.isDriving, loadingMore)
        }
    }

    fun toggleRequestItem(checkedItem: RequestItem) {
        Logger.debug("toggleRequestItem -> $checkedItem")
        // Tracking uses the item's isSelected value as passed in, before the selection call runs.
        tracker.trackCarpoolerSelection(isSelected = checkedItem.isSelected)
        setTripRequestSelection(checkedItem.id)
    }

    fun onItemClick(id: String) {
        tracker.trackTripDetailsButtonClick()
        // A null summary means no details effect, although the click has already been tracked.
        getTripSummaryById(id)?.let { summary ->
            action { emitEffect(TripRequestEffect.DisplayTripRequestDetails(summary)) }
        }
    }

    /**
     * Tracking and the dismiss effect run before the state check, so they happen even when no list
     * is shown. In that case an error is logged and nothing is fetched. Otherwise the id comes
     * from the displayed list.
     */
    fun onLoadMoreRequested() = onStateLazy<RequestsState> { requestsState ->
        tracker.trackMoreResultsButtonClick()
        emitEffect(TripRequestEffect.DismissedEffect)
        val state = requestsState as? RequestsState.AvailableList
        if (state == null) {
            Logger.error("Could not recognize current state: %s", requestsState)
            return@onStateLazy
        }
        loadingMore = true
        getEnhancedSearch.fetchRequests(
            lanriNoId = state.lanriNoId,
            isDriving = enhancedSearchMode.isDriving,
            loadMore = true
        )
    }

    fun openChangeTimeDialog() = action {
        tracker.trackModifyDepartureTimeClick()
        // Only an available or empty list carries a timing, and only a one-shot timing opens the
        // sheet; every other case ends after tracking.
        val timing = when (val state = getState()) {
            is RequestsState.AvailableList -> state.type
            is RequestsState.EmptyList -> state.type
            else -> null
        }
        if (timing is TripTiming.OneShotTiming) {
            emitEffect(TripRequestEffect.OpenChangeDateTimeBottomSheet(timing.dateTime))
        }
    }

    fun refreshSearchResults(lanriNoId: LanriNoId) {
        action {
            // Resets to InitialList first, so the current list is dropped until the stream emits
            // the refreshed results.
            this.updateState(RequestsState.InitialList)
            getEnhancedSearch.refreshSearchResults(lanriNoId, enhancedSearchMode.isDriving, loadingMore)
        }
    }

    /**
     * An available list is tracked as driver or passenger by its isDriverRequest flag; any other
     * state only logs an error.
     */
    fun trackTelbeLorBannerClick() = onStateLazy<RequestsState> { requestsState ->
        when {
            requestsState is RequestsState.AvailableList && requestsState.isDriverRequest
            -> tracker.trackTelbeLorBannerSearchDriver()
            requestsState is RequestsState.AvailableList && !requestsState.isDriverRequest
            -> tracker.trackTelbeLorBannerSearchPassenger()
            else -> Logger.error("Could not recognize current state: %s", requestsState)
        }
    }

    override fun onStart() {
        super.onStart()
        // Clearing the flag lets the banner collector start again on this start, and a new entity
        // collector is launched each time onStart runs.
        telbeLorBannerStarted = false
        onSearchEntityUpdate()
    }
}
