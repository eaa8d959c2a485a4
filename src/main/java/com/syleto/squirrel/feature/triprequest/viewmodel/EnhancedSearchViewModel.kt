/*
 * Drives a trip request search screen by turning search results and banner content into screen
 * states and one-off events. init, displayListAfterChangeTime and refreshSearchResults first send
 * a loader or refreshing state and then ask GetEnhancedSearch for results, which come back through
 * enhancedSearchEntityFlow; onStart starts collecting that flow. Each emitted entity is mapped to
 * a loaded or empty state for the current mode, and its banner either sends an event at once or
 * starts a collector for the identity check or TelbeLor banner. The mode set by init, the
 * load-more flag and the two banner flags are shared by these paths.
 */
package com.syleto.squirrel.feature.triprequest.viewmodel

import com.syleto.android.localdatetime.LocalDateTime
import com.syleto.squirrel.common.model.LanriNoId
import com.syleto.squirrelv2.domain.triprequest.EnhancedSearchEntity
import tracking.Tracker
import logging.Logger
import search.EnhancedSearchMode
import search.TripRequestMapper
import item.CheckableRequestItem
import state.SearchFilter
import state.TripRequestEvent
import state.TripRequestState
import usecase.GetEnhancedSearch
import usecase.GetLoaderVoices
import usecase.GetTripSummaryById
import usecase.SetTripRequestSelection
import banner.GetIdentityCheckBannerContentInteractor
import banner.GetIdentityCheckBannerContentInteractor.IdentityCheckBannerContent
import banner.GetTelbeLorSearchBannerContentInteractor
import banner.GetTelbeLorSearchBannerContentInteractor.TelbeLorBannerContent
import flows.collectWithState
import base.BaseViewModel

class EnhancedSearchViewModel(
    private val getEnhancedSearch: GetEnhancedSearch,
    private val getLoaderVoices: GetLoaderVoices,
    private val getTripSummaryById: GetTripSummaryById,
    private val setTripRequestSelection: SetTripRequestSelection,
    private val getTelbeLorSearchBannerContentInteractor: GetTelbeLorSearchBannerContentInteractor,
    private val getIdentityCheckBannerContentInteractor: GetIdentityCheckBannerContentInteractor,
    private val tracker: Tracker,
) : BaseViewModel() {

    /**
     * Set only by init, so reading it before init has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var enhancedSearchMode: EnhancedSearchMode

    // Set once the user has asked for more results; later searches keep including them
    private var loadMoreRequested = false

    // Each banner collector is started once per start of the screen
    private var identityCheckBannerStarted = false
    private var telbeLorBannerStarted = false

    /**
     * Shows loader voices for the mode's driver flag and then starts the search, whose result
     * reaches the screen only through the flow collected in onSearchEntityUpdate.
     */
    fun init(enhancedSearchMode: EnhancedSearchMode, lanriNoId: LanriNoId) = launchAction {
        this@EnhancedSearchViewModel.enhancedSearchMode = enhancedSearchMode
        // The mode is stored before this check, so when results are already loaded later calls
        // still read the new mode while the search is skipped.
        if (currentState is TripRequestState.Loaded) return@launchAction
        if (enhancedSearchMode.isDriver) {
            sendState(TripRequestState.Items(getLoaderVoices.load(true)))
            getEnhancedSearch.search(lanriNoId, true, loadMoreRequested)
        } else {
            sendState(TripRequestState.Items(getLoaderVoices.load(false)))
            getEnhancedSearch.search(lanriNoId, false, loadMoreRequested)
        }
    }

    /**
     * The flag allows one identity check collector per screen start, even when several entities
     * carry this banner.
     */
    private fun displayIdentityCheckBanner() {
        if (identityCheckBannerStarted) return
        identityCheckBannerStarted = true
        // A Loading value sends no event at all, so the previous banner stays visible; Hidden and
        // Dismissed both hide it, and Pending marks it unavailable.
        registerJob(
            collectWithState(getIdentityCheckBannerContentInteractor::invoke) { _, content ->
                sendEvent(
                    when (content) {
                        // Nothing is shown while the banner content is still loading
                        is IdentityCheckBannerContent.Loading -> return@collectWithState
                        is IdentityCheckBannerContent.Hidden, is IdentityCheckBannerContent.Dismissed -> TripRequestEvent.Hide
                        is IdentityCheckBannerContent.Pending -> TripRequestEvent.Unavailable
                        is IdentityCheckBannerContent.Unverified -> TripRequestEvent.Banner.IdentityCheck.Unverified(content.value)
                        is IdentityCheckBannerContent.Incomplete -> TripRequestEvent.Banner.IdentityCheck.Incomplete(content.value)
                        is IdentityCheckBannerContent.Error -> TripRequestEvent.Banner.IdentityCheck.Error(content.value)
                    },
                )
            },
        )
    }

    /**
     * Unlike the identity check banner, Loading here sends Hide, so the banner is cleared while
     * its content loads.
     */
    private fun displayTelbeLorBanner() {
        if (telbeLorBannerStarted) return
        telbeLorBannerStarted = true
        registerJob(
            collectWithState(getTelbeLorSearchBannerContentInteractor::invoke) { _, content ->
                sendEvent(
                    when (content) {
                        TelbeLorBannerContent.Loading, TelbeLorBannerContent.Hidden -> TripRequestEvent.Hide
                        is TelbeLorBannerContent.Shown -> TripRequestEvent.Banner.TelbeLor(content.title, content.description)
                        TelbeLorBannerContent.Unavailable -> TripRequestEvent.Unavailable
                    },
                )
            },
        )
    }

    /**
     * Starts a new collector on each onStart; the flags reset there let banner collectors start
     * again when a later entity carries that banner.
     */
    private fun onSearchEntityUpdate() {
        registerJob(
            collectWithState(getEnhancedSearch::enhancedSearchEntityFlow) { _, entity ->
                when (enhancedSearchMode) {
                    EnhancedSearchMode.AS_DRIVER, EnhancedSearchMode.AS_PASSENGER -> {
                        // An entity with zero groups gives the empty state and any other gives the
                        // loaded state; the driver and passenger modes share these mappers.
                        sendState(if (entity.groups.isEmpty()) TripRequestMapper.toEmpty(entity) else TripRequestMapper.toLoaded(entity))
                    }
                    // One-shot mode uses its own mappers but makes the same empty or loaded choice
                    // on the group count.
                    EnhancedSearchMode.ONE_SHOT -> {
                        sendState(
                            if (entity.groups.isEmpty()) {
                                TripRequestMapper.toOneShotEmpty(
                                    entity,
                                )
                            } else {
                                TripRequestMapper.toOneShotLoaded(
                                    entity,
                                )
                            },
                        )
                    }
                }
                // Identity check and TelbeLor banners get their content from their own flows,
                // while the other banner kinds send their event directly from the entity's fields.
                when (val banner = entity.banner) {
                    is EnhancedSearchEntity.Banner.IdentityCheck -> displayIdentityCheckBanner()
                    is EnhancedSearchEntity.Banner.TelbeLor -> displayTelbeLorBanner()
                    is EnhancedSearchEntity.Banner.Idfm -> sendEvent(TripRequestEvent.Banner.Idfm(banner.title))
                    is EnhancedSearchEntity.Banner.EnergySavingCertificates -> sendEvent(
                        TripRequestEvent.Banner.EnergySavingCertificates(
                            banner.title,
                            banner.description,
                            banner.reward,
                        ),
                    )

                    is EnhancedSearchEntity.Banner.None -> sendEvent(TripRequestEvent.Hide)
                }
            },
        )
    }

    /**
     * Shows the loader and changes the departure time; the new results arrive through the
     * collected entity flow rather than from this call.
     */
    fun displayListAfterChangeTime(lanriNoId: String, departureDateTime: LocalDateTime) {
        launchAction {
            sendState(TripRequestState.Items(getLoaderVoices.load(enhancedSearchMode.isDriver)))
            getEnhancedSearch.updateDepartureTime(lanriNoId, departureDateTime)
        }
    }

    /**
     * Only tracks the toggle and passes the item's selection on; no state is sent from here.
     */
    fun toggleRequestItem(checkedItem: CheckableRequestItem) {
        Logger.debug("toggleRequestItem -> $checkedItem")
        tracker.trackRequestItemToggled(checkedItem.id)
        setTripRequestSelection.set(checkedItem.selection)
    }

    /**
     * When no summary matches the id, nothing is sent and only the click is tracked.
     */
    fun onItemClick(id: String) {
        tracker.trackItemClick()
        getTripSummaryById.getById(id)?.let { summary ->
            launchAction { sendEvent(TripRequestEvent.OpenTrip(summary)) }
        }
    }

    /**
     * The tracking and LoadMore event happen whatever the state, but a new search starts only from
     * a loaded state, using that state's id.
     */
    fun onLoadMoreRequested() = launchOnState<TripRequestState> { state ->
        tracker.trackLoadMore()
        sendEvent(TripRequestEvent.LoadMore)
        when (state) {
            is TripRequestState.Loaded ->
                run {
                    // Stays true for this view model, so later init and refresh searches also ask
                    // for the extra results.
                    loadMoreRequested = true
                    getEnhancedSearch.search(
                        state.id,
                        enhancedSearchMode.isDriver,
                        true,
                    )
                }
            else -> Logger.error("Could not recognize current state: %s", state)
        }
    }

    /**
     * The change-time dialog opens only from a loaded or empty state whose filter is a
     * ChangeTimeFilter; in any other case just the click is tracked.
     */
    fun openChangeTimeDialog() = launchAction {
        tracker.trackChangeTimeClicked()
        val filter = when (val state = currentState) {
            is TripRequestState.Loaded -> state.filter
            is TripRequestState.Empty -> state.filter
            else -> null
        }
        if (filter is SearchFilter.ChangeTimeFilter) {
            sendEvent(TripRequestEvent.OpenChangeTime(filter.value))
        }
    }

    /**
     * Keeps the current load-more flag, so a refresh after loading more still includes the extra
     * results.
     */
    fun refreshSearchResults(lanriNoId: LanriNoId) {
        launchAction {
            sendState(TripRequestState.Refreshing)
            getEnhancedSearch.refresh(lanriNoId, enhancedSearchMode.isDriver, loadMoreRequested)
        }
    }

    /**
     * Which tracking call runs follows the loaded state's isTelbeLorBannerAccepted flag; any other
     * state is only logged as an error.
     */
    fun trackTelbeLorBannerClick() = launchOnState<TripRequestState> { state ->
        when (state) {
            is TripRequestState.Loaded -> if (state.isTelbeLorBannerAccepted) {
                tracker.trackTelbeLorBannerAccepted()
            } else {
                tracker.trackTelbeLorBannerDismissed()
            }
            else -> Logger.error("Could not recognize current state: %s", state)
        }
    }

    override fun onStart() {
        super.onStart()
        // Both flags are cleared before subscribing so the banner collectors can start again
        // during this screen start.
        identityCheckBannerStarted = false
        telbeLorBannerStarted = false
        onSearchEntityUpdate()
    }
}
