/*
 * Drives a pickup-place search screen: typed text and a saved carpooler id feed a suggestion
 * lookup, and taps on a suggestion or on the current-location header start a place selection or a
 * location submission. Every pipeline is built once in init from a few private input flows and the
 * carpooler id. Three upstream streams (suggestion results, selection events and submit results)
 * are shared and fanned out into the loading, error, screen and list states returned by the
 * getters. The public entry points only push into the input flows, and the current-location path
 * runs onCurrentLocationSelection, then a permission request, then onLocationPermissionResult.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import common.SuggestionTextRes
import common.shareInScope
import common.stateInScope
import interactor.ClearSuggestions
import interactor.EmptySuggestions
import interactor.PickupPlaceSuggestionsInteractor
import interactor.SubmitCurrentLocationAsPickupPlaceInteractor
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import location.LocationAvailabilityChecker
import model.PlaceSuggestion
import permission.PermissionRequest
import repository.PickupPlaceRepository
import state.ScreenState
import state.SuggestionItem
import state.SuggestionsState
import strings.StringResources
import style.SuggestionStyles
import text.StringResource
import timber.log.Timber
import tracking.Tracker

/**
 * Only savedStateHandle is read directly, and only once, to expose the carpooler id as a flow;
 * every pipeline combined with that flow re-runs when the key changes.
 */
class PickupPlaceViewModel(
    savedStateHandle: SavedStateHandle,
    private val checkLocationAvailability: LocationAvailabilityChecker,
    private val getPickupPlaceSuggestionsInteractor: PickupPlaceSuggestionsInteractor,
    private val pickupPlaceRepository: PickupPlaceRepository,
    private val submitCurrentLocationAsPickupPlaceInteractor: SubmitCurrentLocationAsPickupPlaceInteractor,
    private val tracker: Tracker
) : ViewModel() {

    /**
     * Null when the key was never set; it is combined into the suggestion, selection and
     * submission pipelines, so each request carries the current id.
     */
    private val carpoolerId = savedStateHandle.getStateFlow<String?>("carpooler_id_extra", null)

    /**
     * Final list for the UI: the header item, when present, followed by the place suggestions;
     * null is passed as its starting value.
     */
    private val suggestionsState: StateFlow<SuggestionsState?>
    /**
     * Has no replay or buffer, so an emit with no active collector is dropped and only collectors
     * already subscribed see a tap.
     */
    private val _pickupPlaceSelectedEvents = MutableSharedFlow<Unit>()
    private val _currentLocationEvents: SharedFlow<Unit>
    private val _locationPermissionRequests = MutableSharedFlow<PermissionRequest>()
    private val _screenState: SharedFlow<ScreenState>
    private val persistentErrorState: SharedFlow<StringResource>
    private val _errorMessageState: SharedFlow<Int>

    /**
     * Typed Any? because downstream flows split it by type: a List of suggestions,
     * EmptySuggestions, ClearSuggestions or a NetworkError.
     */
    private val placeSuggestionsResultState: StateFlow<Any?>
    /**
     * MutableStateFlow skips equal values, so setting the same text again does not restart the
     * lookup.
     */
    private val inputQuery = MutableStateFlow("")
    private val placeSuggestionSelections = MutableSharedFlow<String>()
    private val suggestionSelectionState: SharedFlow<PickupPlaceRepository.SelectionEvent>
    /**
     * Each pulse comes from a granted and enabled location check and restarts the submission.
     */
    private val locationCheckEvents = MutableSharedFlow<Unit>()
    private val submitResults: SharedFlow<SubmitCurrentLocationAsPickupPlaceInteractor.Result>
    private val suggestionsLoading: StateFlow<Boolean?>
    private val persistentErrorEvents = MutableSharedFlow<Int>()
    private val placeSuggestionsState: StateFlow<SuggestionsState>
    private val topSuggestionState: StateFlow<SuggestionItem?>
    private val screenEvents: SharedFlow<ScreenState.Event>

    init {
        // Each change of id or query is debounced, then flatMapLatest cancels any lookup still
        // running, so only results for the latest pair reach the state.
        placeSuggestionsResultState = carpoolerId
            .combine(inputQuery, ::Pair)
            .debounce { (carpooler, input) ->
                if (input.isBlank()) {
                    // For a blank query with a carpooler id the lookup waits 5 s, and without an
                    // id it runs at once; typing "a" within those 5 s replaces the pending blank
                    // value, so the blank lookup never runs.
                    when (!carpooler.isNullOrBlank()) {
                        true -> 5.seconds
                        false -> 0.seconds
                    }
                } else {
                    // Non-blank text runs its lookup after a 300 ms pause in typing.
                    0.3.seconds
                }
            }
            .flatMapLatest<Pair<String?, String>, Any> { (carpooler, input) ->
                getPickupPlaceSuggestionsInteractor(carpooler, input).catch<Any> {
                // The log reads inputQuery.value at failure time, which can already differ from
                // the query that failed.
                Timber.e(
                    it,
                    "\uD83C\uDFCE\uFE0F Error when fetching " +
                        "suggestions for input %s",
                    inputQuery.value
                )
                // A failed lookup ends in ClearSuggestions, which screenEvents turns into a
                // Display event and placeSuggestionsState ignores, so the previous list stays on
                // screen.
                emit(ClearSuggestions)
                }
            }.stateInScope(viewModelScope, null)

        // combine emits nothing until the first place id arrives. After that, a carpooler id
        // change re-submits the last selected place with the new id, and a new tap cancels a
        // setPlaceCriteria call still running.
        suggestionSelectionState = placeSuggestionSelections.combine(
            carpoolerId
        ) { placeId, carpooler ->
            placeId to carpooler
        }.flatMapLatest { (placeId, carpooler) ->
            pickupPlaceRepository.setPlaceCriteria(placeId, carpooler).catch {
                // Errors are only logged and no further event follows for that selection, so a
                // Loading event sent before the error stays the latest one seen downstream.
                Timber.e(it)
            }
        }.shareInScope(viewModelScope)

        // Follows the same pattern as the selection flow: each pulse, or a carpooler id change
        // after the first pulse, restarts the submission with the current id.
        submitResults = locationCheckEvents
            .combine(carpoolerId) { _, carpooler -> carpooler }
            .flatMapLatest { carpooler ->
                submitCurrentLocationAsPickupPlaceInteractor(carpooler).catch {
                    Timber.e(it)
                }
            }.shareInScope(viewModelScope)
        // Stays null until the first suggestions result arrives. The suggestions side then always
        // contributes false, so the value is true only while the latest selection event is
        // Loading.
        suggestionsLoading = placeSuggestionsResultState.filterNotNull().map { false }.combine(
            suggestionSelectionState
                .map { event -> event is PickupPlaceRepository.SelectionEvent.Loading }
                .onStart { emit(false) }
        ) { suggestionsResultLoading, selectionLoading ->
            suggestionsResultLoading || selectionLoading
        }.stateInScope(viewModelScope, null)
        // Network errors from all three sources map to the same resource id, so collectors cannot
        // tell which source failed.
        _errorMessageState = merge(
            placeSuggestionsResultState.filterIsInstance<PickupPlaceSuggestionsInteractor.NetworkError>(),
            submitResults.filterIsInstance<SubmitCurrentLocationAsPickupPlaceInteractor.Result.NetworkError>(),
            suggestionSelectionState.filterIsInstance<PickupPlaceRepository.SelectionEvent.NetworkError>()
        ).map {
            StringResources.currentLocationSubtitle
        }.shareInScope(viewModelScope)
        // Combines explicit resource ids from persistentErrorEvents with Failure and Error events;
        // those events are tracked only when their message is non-null and are always shown as
        // currentLocationTitle.
        persistentErrorState =
            merge(
                persistentErrorEvents.map { resourceId -> StringResource(resourceId) },
                submitResults
                    .filterIsInstance<SubmitCurrentLocationAsPickupPlaceInteractor.Result.Failure>()
                    .onEach { event ->
                        event.message?.let { tracker.trackError(it) }
                    }
                    .map {
                        StringResource(StringResources.currentLocationTitle)
                    },
                suggestionSelectionState
                    .filterIsInstance<PickupPlaceRepository.SelectionEvent.Error>()
                    .onEach { event ->
                        event.message?.let { tracker.trackError(it) }
                    }
                    .map {
                        StringResource(StringResources.currentLocationTitle)
                    }
            ).shareInScope(viewModelScope)
        // The header shows only while the query is exactly empty, so "  " hides it, and it takes
        // its loading look while the latest submit result is Loading. onStart(false) lets combine
        // emit before any submission, and the starting value equals mapToSuggestionItem(true,
        // false).
        topSuggestionState =
            inputQuery.map { it.isEmpty() }.combine(
                submitResults
                    .map { it is SubmitCurrentLocationAsPickupPlaceInteractor.Result.Loading }
                    .onStart { emit(false) },
                ::mapToSuggestionItem
            ).stateInScope(
                viewModelScope,
                SuggestionItem(
                    style = SuggestionStyles.Header,
                    text = StringResource(StringResources.currentLocationTitle),
                    secondaryText = null,
                    isLoading = false,
                    action = ::onCurrentLocationSelection
                )
            )
        // Only List and EmptySuggestions results change this state, and elements of a list that
        // are not PlaceSuggestion are dropped.
        placeSuggestionsState =
            merge(
                placeSuggestionsResultState.filterIsInstance<List<*>>()
                    .map { suggestions ->
                        SuggestionsState(
                            items = suggestions.filterIsInstance<PlaceSuggestion>()
                                .map { it.toSuggestionItem() },
                            isVisible = true,
                            isLoading = false
                        )
                    },
                placeSuggestionsResultState.filterIsInstance<EmptySuggestions>()
                    .onEach { tracker.trackSuggestionsShown() }
                    .map {
                        // EmptySuggestions hides the list and clears its items; the
                        // trackSuggestionsShown call above fires in this case.
                        SuggestionsState(
                            items = listOf(),
                            isVisible = false,
                            isLoading = false
                        )
                    }
            ).stateInScope(
                viewModelScope,
                SuggestionsState(
                    isVisible = true,
                    isLoading = false,
                    items = listOf()
                )
            )

        // With the header visible and two places the list has three items, header first; once text
        // is typed the header is null and only the places remain. isVisible and isLoading come
        // from placeSuggestionsState.
        suggestionsState = topSuggestionState.combine(
            placeSuggestionsState
        ) { topSuggestion, suggestions ->
            suggestions.copy(
                items = topSuggestion.toSuggestionList() + suggestions.items
            )
        }.stateInScope(viewModelScope, null)

        // Fires for each lookup that returned an empty List, not for EmptySuggestions.
        _currentLocationEvents = placeSuggestionsResultState
            .filterIsInstance<List<*>>()
            .filter { it.isEmpty() }
            .map { }
            .shareInScope(viewModelScope)
        // Emits Display on ClearSuggestions, on a submit Success or on a selection Success.
        screenEvents = merge(
            placeSuggestionsResultState.filterIsInstance<ClearSuggestions>(),
            submitResults.filterIsInstance<SubmitCurrentLocationAsPickupPlaceInteractor.Result.Success>(),
            suggestionSelectionState.filterIsInstance<PickupPlaceRepository.SelectionEvent.Success>()
        ).map { ScreenState.Event.Display }
            .shareInScope(viewModelScope)
        // Adds Loading from submit and selection Loading events to the Display events; it emits no
        // other states.
        _screenState =
            merge(
                screenEvents,
                submitResults
                    .filterIsInstance<SubmitCurrentLocationAsPickupPlaceInteractor.Result.Loading>()
                    .map { ScreenState.Loading },
                suggestionSelectionState
                    .filterIsInstance<PickupPlaceRepository.SelectionEvent.Loading>()
                    .map { ScreenState.Loading }
            ).shareInScope(viewModelScope)
    }

    fun getPickupPlaceSelectedEvents(): SharedFlow<Unit> = _pickupPlaceSelectedEvents

    fun getLoadingState(): StateFlow<Boolean?> = suggestionsLoading

    fun getScreenState(): SharedFlow<ScreenState> = _screenState

    fun getLocationPermissionRequests(): SharedFlow<PermissionRequest> = _locationPermissionRequests

    fun getPersistentErrorState(): SharedFlow<StringResource> = persistentErrorState

    fun getCurrentLocationEvents(): SharedFlow<Unit> = _currentLocationEvents

    fun getSuggestionsUiState(): StateFlow<SuggestionsState?> = suggestionsState

    /**
     * Each value is a string resource id produced by the network-error merge above.
     */
    fun getErrorMessageState(): SharedFlow<Int> = _errorMessageState

    fun setInput(input: String) {
        inputQuery.update { input }
    }

    fun onCurrentLocationSelection() {
        // Tracking runs synchronously, before the coroutine starts.
        tracker.trackCurrentLocationClicked()
        viewModelScope.launch {
            // The selected event goes out before the permission request, and each emit suspends
            // until all current collectors have received it.
            _pickupPlaceSelectedEvents.emit(Unit)
            _locationPermissionRequests.emit(PermissionRequest.CurrentLocation)
        }
    }

    fun onLocationPermissionResult(isPreciseLocationPermissionGranted: Boolean) {
        viewModelScope.launch {
            // && short-circuits, so location availability is checked only when precise permission
            // is granted; if either check fails, preciseAddressMessage is shown.
            if (isPreciseLocationPermissionGranted && checkLocationAvailability.isLocationEnable()) {
                // This pulse drives submitResults, and so the header loading state, the screen
                // state and the errors.
                locationCheckEvents.emit(Unit)
            } else {
                persistentErrorEvents.emit(StringResources.preciseAddressMessage)
            }
        }
    }

    /**
     * Reached only through PlaceSuggestionSelectionCallback.
     */
    private fun onPlaceSuggestionSelection(askPreciseAddress: Boolean, id: String) {
        tracker.trackSuggestionSelected()
        viewModelScope.launch {
            _pickupPlaceSelectedEvents.emit(Unit)
            when {
                // A suggestion flagged askPreciseAddress never starts a selection; it only shows
                // preciseAddressMessage.
                askPreciseAddress -> {
                    tracker.trackPreciseAddressSelected()
                    persistentErrorEvents.emit(StringResources.preciseAddressMessage)
                }
                else -> placeSuggestionSelections.emit(id)
            }
        }
    }

    /**
     * (false, any) gives null. (true, false) gives a tappable header with no subtitle. (true,
     * true) gives a header with a subtitle, a loading flag and a null action, so taps are not
     * wired during a submission.
     */
    private fun mapToSuggestionItem(isVisible: Boolean, isLoading: Boolean): SuggestionItem? {
        return when (isVisible) {
            true ->
                SuggestionItem(
                    style = SuggestionStyles.Header,
                    text = StringResource(StringResources.currentLocationTitle),
                    secondaryText = when (isLoading) {
                        true -> StringResource(StringResources.currentLocationSubtitle)
                        false -> null
                    },
                    isLoading = isLoading,
                    action = when (isLoading) {
                        false -> ::onCurrentLocationSelection
                        true -> null
                    }
                )
            false -> null
        }
    }

    /**
     * Null becomes an empty list, so the concatenation in suggestionsState needs no null check.
     */
    private fun SuggestionItem?.toSuggestionList(): List<SuggestionItem> =
        this?.let { listOf(this) }.orEmpty()

    /**
     * The action is a callback object rather than a lambda, so items built twice from the same
     * suggestion can compare their actions as equal.
     */
    private fun PlaceSuggestion.toSuggestionItem(): SuggestionItem =
        SuggestionItem(
            style = SuggestionStyles.Item,
            text = StringResource(SuggestionTextRes.plain, title),
            secondaryText =
                subtitle?.let { subtitle ->
                    StringResource(SuggestionTextRes.plain, subtitle)
                },
            isLoading = false,
            action = PlaceSuggestionSelectionCallback(askPreciseAddress, id)
        )

    // Selection callback with value equality and a readable toString
    inner class PlaceSuggestionSelectionCallback(
        private val askPreciseAddress: Boolean,
        private val id: String
    ) : Function0<Unit> {

        // Delegates to the outer view model, which tracks the tap and routes it by
        // askPreciseAddress.
        override fun invoke() {
            onPlaceSuggestionSelection(askPreciseAddress, id)
        }

        override fun equals(other: Any?): Boolean {
            // Equality uses only askPreciseAddress and id; the outer view model is not compared,
            // so callbacks for the same suggestion from two view models are equal.
            return other is PlaceSuggestionSelectionCallback && virtualHashCode == other.virtualHashCode
        }

        override fun hashCode(): Int {
            return virtualHashCode.hashCode()
        }

        // Produces text such as "PlaceSuggestionSelectionCallback:
        // ValidPlaceSuggestion(askPreciseAddress=false, id=42)".
        override fun toString(): String {
            return "PlaceSuggestionSelectionCallback: $virtualHashCode"
        }

        // Built at construction from the two constructor parameters; equals, hashCode and toString
        // all go through it.
        private val virtualHashCode = ValidPlaceSuggestion(askPreciseAddress, id)
    }

    /**
     * The data class supplies equals, hashCode and toString over both fields, which the callback
     * above reuses.
     */
    private data class ValidPlaceSuggestion(
        private val askPreciseAddress: Boolean,
        private val id: String
    )
}
