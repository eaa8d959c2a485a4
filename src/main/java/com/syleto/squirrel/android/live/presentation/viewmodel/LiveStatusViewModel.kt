/*
 * Turns the live status of one trip request into view states for the screen. Refresh signals start
 * the flow. They come once at start-up, once for each push notification event and once for each
 * refreshLiveStatus call. The location availability set through setLiveStatus, the pull-to-refresh
 * flag and the trip request id from the saved navigation input are the other inputs. Any change
 * among them restarts the repository query, and its results are reported to the tracker and mapped
 * to LiveStatusViewState. No state is produced until setLiveStatus has been called at least once.
 */
package com.syleto.squirrel.android.live.presentation.viewmodel

import Rq.a_2
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.core.os.toStateFlow
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import livedata.LiveStatusRepository
import livedomain.LiveStatusEvent
import livedomain.LiveStatusType
import livedomain.LiveStatusUiState
import livenavigation.CarpoolerContactInfo
import livenavigation.TripRequestNavigationInputs
import livetracking.PhotoCheckTracker
import liveview.LiveContent
import liveview.LiveStatus
import liveview.LiveStatusViewState
import liveview.LocationAvailabilityState
import pushnotification.PushNotificationEventListener
import res.StringResources

internal class LiveStatusViewModel(
    savedStateHandle: SavedStateHandle,
    pushNotificationEventListener: PushNotificationEventListener,
    liveStatusRepository: LiveStatusRepository,
    private val tracker: PhotoCheckTracker,
    private val defaultDispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Set to true by onRefreshRequested and back to false by the pipeline once the repository
     * returns anything other than Loading.
     */
    private val isRefreshing = MutableStateFlow(false)

    /**
     * Reads the navigation input stored in the saved state under this key; it stays null until
     * that entry is set.
     */
    private val navigationInputs: StateFlow<CarpoolerContactInfo?> =
        savedStateHandle.getStateFlow("daily.extra.navigation_input.live", null)
    /**
     * Replay of one lets combine see a refresh value even if it was emitted before collection
     * began, and unlike a StateFlow each Unit emission counts as a new event.
     */
    private val refreshEvents = MutableSharedFlow<Unit>(replay = 1)
    private val liveStatusState = MutableStateFlow<LiveStatusUiState?>(null)

    // The highlighted "started" content is shown only once per view model.
    private var canHighlight = true

    fun setLiveStatus(state: LocationAvailabilityState) {
        // The previous value is ignored; the new state depends only on the availability passed in.
        liveStatusState.update {
            mapState(state)
        }
    }

    private fun mapState(state: LocationAvailabilityState): LiveStatusUiState {
        // For example, Disabled becomes USER_ENABLE_BEHIND and Unavailable becomes
        // USER_ENABLE_TOP.
        return when (state) {
            is LocationAvailabilityState.Enabled -> LiveStatusUiState.USER_DISABLE_BEHIND
            is LocationAvailabilityState.Disabled -> LiveStatusUiState.USER_ENABLE_BEHIND
            is LocationAvailabilityState.Unavailable -> LiveStatusUiState.USER_ENABLE_TOP
        }
    }

    fun liveStatusViewState(): StateFlow<LiveStatusViewState?> {
        return liveState
    }

    fun refreshLiveStatus() {
        viewModelScope.launch {
            refreshEvents.emit(Unit)
        }
    }

    /**
     * Combine waits until every source has emitted once and then re-emits on any change, and
     * flatMapLatest cancels the running repository flow on each new triple. Resetting isRefreshing
     * to false after a non-Loading result changes that input again, so a fresh repository call
     * starts with refreshing false.
     */
    private val liveState = combine(
        refreshEvents,
        navigationInputs,
        liveStatusState.filterNotNull(),
        isRefreshing.filterNotNull()
    ) { _, navigationInput, state, refreshing ->
        val tripRequestId = navigationInput?.tripRequestId
            ?: error("Missing navigation input with trip request UUID")
        Triple(tripRequestId, state, refreshing)
    }.flatMapLatest { (tripRequestId, state, refreshing) ->
        liveStatusRepository.getLiveStatus(tripRequestId, state, refreshing).map {
            // The id travels with each result because toViewState needs it to build
            // EndLiveTracking navigation inputs.
            tripRequestId to it
        }
    }.onEach { (_, status) ->
        if (status !is LiveStatusRepository.LiveStatusResult.Loading) isRefreshing.value = false
        (status as? LiveStatusRepository.LiveStatusResult.Ready)?.tripRequest?.let { handleEvent(it) }
    }.map { (tripRequestId, status) ->
        status.toViewState(tripRequestId)
    }.catch {
        a_2.a.t(it, "📍 Error while fetching live status")
        // Any exception upstream, including a failed repository flow, is shown as the common error
        // message.
        emit(LiveStatusViewState.Error(StringResources.common_error))
    }.flowOn(defaultDispatcher)
        .toStateFlow(viewModelScope, null)

    /**
     * The tracker is notified before the flag changes, and the new flag value restarts the query
     * through combine.
     */
    fun onRefreshRequested() {
        tracker.trackRefreshRequested()
        isRefreshing.update { true }
    }

    init {
        // Each push notification event counts as a refresh request.
        pushNotificationEventListener.onEventFlow()
            .onEach {
                refreshEvents.emit(Unit)
            }
            .launchIn(viewModelScope)

        // Provides the first refresh value that combine needs before it can emit.
        viewModelScope.launch {
            refreshEvents.emit(Unit)
        }
    }

    private fun LiveStatusRepository.LiveStatusResult.toViewState(tripRequestId: String): LiveStatusViewState {
        return when (this) {
            is LiveStatusRepository.LiveStatusResult.Loading -> LiveStatusViewState.Loading
            is LiveStatusRepository.LiveStatusResult.Failure -> LiveStatusViewState.Error(StringResources.common_error)
            is LiveStatusRepository.LiveStatusResult.Empty -> LiveStatusViewState.Empty
            is LiveStatusRepository.LiveStatusResult.Ready -> LiveStatusViewState.Content(
                statusType.toLiveStatus(),
                mapLiveStatus(tripRequest, tripRequestId)
            )
        }
    }

    private fun mapLiveStatus(
        backendState: LiveStatusEvent,
        tripRequestId: String
    ): LiveContent {
        return when (backendState) {
            is LiveStatusEvent.Idle -> LiveContent.Idle
            is LiveStatusEvent.Tracking -> LiveContent.Tracking(
                backendState.title,
                backendState.subtitle,
                backendState.details
            )
            is LiveStatusEvent.Started -> {
                val navigationInput = navigationInputs.value
                // Only the first Started event can be highlighted, and only when the navigation
                // input asks for it. With highlightOnOpen true, the first Started gives
                // StartedHighlight and every later one gives the regular Started content.
                if (navigationInput != null && navigationInput.highlightOnOpen && canHighlight) {
                    canHighlight = false
                    LiveContent.StartedHighlight(backendState.title, backendState.subtitle)
                } else {
                    LiveContent.Started(
                        backendState.title,
                        backendState.message,
                        backendState.details,
                        backendState.subtitle
                    )
                }
            }
            is LiveStatusEvent.EndPassengerTracking -> LiveContent.EndPassengerTracking(backendState.message)
            is LiveStatusEvent.Unavailable -> LiveContent.Unavailable
            is LiveStatusEvent.CloseToFinish -> LiveContent.CloseToFinish(
                backendState.title,
                backendState.message,
                backendState.details.map()
            )
            is LiveStatusEvent.EndLiveTracking -> LiveContent.EndLiveTracking(
                backendState.title,
                backendState.subtitle,
                backendState.message,
                TripRequestNavigationInputs.TripRequestInputs(tripRequestId)
            )
        }
    }

    private fun LiveStatusType.toLiveStatus(): LiveStatus {
        return when (this) {
            LiveStatusType.Primary -> LiveStatus.Primary
            LiveStatusType.Secondary -> LiveStatus.Secondary
        }
    }

    /**
     * Runs for every Ready result, so an event type that repeats across refreshes is tracked again
     * each time.
     */
    private fun handleEvent(backendState: LiveStatusEvent) {
        when (backendState) {
            is LiveStatusEvent.EndPassengerTracking -> {
                tracker.trackPassengerTrackingEnded()
            }
            is LiveStatusEvent.CloseToFinish -> {
                tracker.trackCloseToFinish()
            }
            is LiveStatusEvent.EndLiveTracking -> {
                tracker.trackLiveTrackingEnded()
            }
            else -> Unit
        }
    }

    /**
     * Copies only title, message and label into the view model type.
     */
    private fun LiveStatusEvent.CloseToFinish.Details.map(): LiveContent.CloseToFinish.Details {
        return LiveContent.CloseToFinish.Details(title, message, label)
    }

}
