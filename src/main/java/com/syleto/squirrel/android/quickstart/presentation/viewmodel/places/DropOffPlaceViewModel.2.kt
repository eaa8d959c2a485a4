/*
 * Turns the typed query and a carpooler id from saved state into a debounced drop-off place
 * suggestion list, and fans the results out into loading, list, message and completion flows for
 * the UI. User actions come in through public functions that emit into private shared flows.
 * Picking a suggestion runs a repository selection. Picking current location first emits a
 * location action, and the submission runs only after the permission result reports that location
 * is available. Selection and submission results are shared, so the loading, error and list-state
 * flows all read the same upstream run.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import common.R as CommonR
import common.shareIn
import common.stateIn
import drawables.R as DrawablesR
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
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
import locationaction.LocationAction
import logging.Logger
import placeselection.PlaceSelectionState
import placesuggestions.PlaceSuggestionRow
import strings.R
import suggestionlist.CurrentLocationItem
import suggestionlist.SuggestionListState
import suggestionlist.SuggestionsState
import suggestions.EmptySuggestions
import suggestions.GetDropOffPlaceSuggestionsInteractor
import suggestions.PlaceSuggestions
import suggestions.SuggestionEvent
import suggestions.SuggestionItem
import suggestions.SuggestionsLoading
import text.TextResource
import tracking.Tracker

/**
 * Every pipeline is built once when the view model is created and runs in viewModelScope, so
 * nothing needs to be started by hand.
 */
@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
class DropOffPlaceViewModel(
    savedStateHandle: SavedStateHandle,
    private val checkLocationAvailability: LocationAvailabilityChecker,
    private val getDropOffPlaceSuggestionsInteractor: GetDropOffPlaceSuggestionsInteractor,
    private val dropOffPlaceRepository: PlaceSelectionState,
    private val submitCurrentLocationAsDropOffPlaceInteractor: SuggestionEvent,
    private val tracker: Tracker
) : ViewModel() {

    /**
     * Held as a StateFlow, so it starts as null when the key is absent. Each later change to this
     * key re-runs the suggestion, selection and submission pipelines that combine it.
     */
    private val carpoolerId = savedStateHandle.getStateFlow<String?>("carpooler_id_extra", null)
    /**
     * An empty query fetches with no debounce, while a non-empty one waits for 300 ms of quiet.
     * For example, "a" then "ab" typed within 300 ms fetches only "ab", and flatMapLatest cancels
     * a fetch still running when a newer pair arrives.
     */
    private val query = MutableStateFlow("")

    // fetches place suggestions whenever one of those state flows changes
    private val placeSuggestionsResultState = combine(carpoolerId, query, ::Pair)
        .debounce { (_, input) -> if (input.isEmpty()) 0L else 300L }
        .flatMapLatest<Pair<String?, String>, Any> { (carpoolerId, input) ->
            getDropOffPlaceSuggestionsInteractor(carpoolerId, input).catch<Any> { error ->
                Logger.error(error, "\uD83C\uDFCE\uFE0F Error when fetching suggestions for input %s", input)
                // Only the failed fetch ends; the next query fetches again. It also raises the
                // generic error through messageResIds.
                emit(EmptySuggestions)
            }
        }
        .stateIn(viewModelScope, null)

    // emits id of selected place
    private val placeSelections = MutableSharedFlow<String>()
    /**
     * The pair is rebuilt on each new place id and also on each carpooler id change, which pairs
     * with the last place id. flatMapLatest drops an unfinished selection when a new pair comes,
     * and a thrown error is turned into a Failure carrying its message.
     */
    private val selectionResults = combine(placeSelections, carpoolerId) { placeId, carpoolerId ->
        placeId to carpoolerId
    }
        .flatMapLatest { (placeId, carpoolerId) ->
            dropOffPlaceRepository.selectDropOffPlace(carpoolerId, placeId)
        }
        .catch { error ->
            emit(PlaceSelectionState.Result.Failure(error.message))
        }
        .shareIn(viewModelScope)
    private val submissionEvents = MutableSharedFlow<Unit>()
    /**
     * Each submission event is paired with the current carpooler id and passed to the interactor.
     * A thrown error becomes Submitted.Error with the error's message.
     */
    private val submissionResults = combine(submissionEvents, carpoolerId) { _, carpoolerId ->
        carpoolerId
    }
        .flatMapLatest { carpoolerId ->
            submitCurrentLocationAsDropOffPlaceInteractor(carpoolerId)
        }
        .catch { error ->
            emit(SuggestionEvent.Submitted.Error(error.message))
        }
        .shareIn(viewModelScope)
    /**
     * Stays null until the first suggestion result, because filterNotNull drops the initial null.
     * The selection side starts at false through onStart, so combine does not wait for a first
     * selection. The value is true while either side is loading.
     */
    val loadingState: StateFlow<Boolean?> = combine(
        placeSuggestionsResultState.filterNotNull().map { it is SuggestionsLoading },
        selectionResults.map { it is PlaceSelectionState.Result.Loading }.onStart { emit(false) }
    ) { isLoadingSuggestions, isSelectingPlace ->
        isLoadingSuggestions || isSelectingPlace
    }
        .stateIn(viewModelScope, null)

    /**
     * A failed fetch (EmptySuggestions), a submission error and a selection failure all map to the
     * same generic error string id.
     */
    val messageResIds: SharedFlow<Int> = merge(
        placeSuggestionsResultState.filterIsInstance<EmptySuggestions>(),
        submissionResults.filterIsInstance<SuggestionEvent.Submitted.Error>(),
        selectionResults.filterIsInstance<PlaceSelectionState.Result.Failure>()
    )
        .map { R.string.vc_place_autocomplete_generic_error }
        .shareIn(viewModelScope)

    // emits message resource ids raised by a place suggestion selection
    private val messageResIdEvents = MutableSharedFlow<Int>()
    /**
     * Precise-address message ids are wrapped as TextResource. Submission and selection failures
     * are shown as raw text of their message, which becomes an empty string when the message is
     * null.
     */
    val persistentErrorState: SharedFlow<TextResource> = merge(
        messageResIdEvents.map { TextResource(it) },
        submissionResults.filterIsInstance<SuggestionEvent.Submitted.Error>()
            .onEach { error ->
                val message = error.message
                // A null message skips tracking but still emits an item with empty text.
                if (message != null) {
                    tracker.trackError(message)
                }
            }
            .map { error -> TextResource(CommonR.string.raw_text, error.message.orEmpty()) },
        selectionResults.filterIsInstance<PlaceSelectionState.Result.Failure>()
            .onEach { error ->
                val message = error.message
                // The same rule applies to selection failures.
                if (message != null) {
                    tracker.trackError(message)
                }
            }
            .map { error -> TextResource(CommonR.string.raw_text, error.message.orEmpty()) }
    ).shareIn(viewModelScope)

    // current location entry, shown while the query is empty
    private val currentLocationItem = combine(
        query.map { it.isEmpty() },
        submissionResults.map { it is SuggestionEvent.Submitted.Loading }.onStart { emit(false) },
        ::createCurrentLocationItem
    ).stateIn(
        viewModelScope,
        CurrentLocationItem(
            icon = DrawablesR.drawable.ic_current_location,
            title = TextResource(R.string.vc_place_autocomplete_use_current_position),
            description = null,
            disabled = false,
            onClickAction = ::onCurrentLocationSelection
        )
    )
    /**
     * Before any result arrives, the value is SuggestionsState(true, false, empty), unlike the
     * false first argument of every later value. Result rows become clickable items, and the
     * SuggestionItem branch tracks a display and yields an empty list.
     */
    private val placeSuggestionsState = merge(
        placeSuggestionsResultState.filterIsInstance<PlaceSuggestions>()
            .map { suggestions ->
                SuggestionsState(false, false, suggestions.rows.map { it.suggestionRowToItem() })
            },
        placeSuggestionsResultState.filterIsInstance<SuggestionItem>()
            .onEach { tracker.trackSuggestionsDisplayed() }
            .map { SuggestionsState(false, false, emptyList()) }
    ).stateIn(viewModelScope, SuggestionsState(true, false, emptyList()))

    // current location entry first, then the place suggestions
    val suggestionsState: StateFlow<SuggestionsState?> = combine(currentLocationItem, placeSuggestionsState) { currentLocation, suggestions ->
        suggestions.copy(items = currentLocation.listOfCurrentLocationItems() + suggestions.items)
    }
        .stateIn(viewModelScope, null)

    /**
     * Fires once for each loaded result with zero rows. EmptySuggestions from a failed fetch is
     * not a PlaceSuggestions, so it does not fire here.
     */
    val noSuggestionsEvents: SharedFlow<Unit> = placeSuggestionsResultState
        .filterIsInstance<PlaceSuggestions>()
        .filter { it.rows.isEmpty() }
        .map { }
        .shareIn(viewModelScope)

    private val _locationActions = MutableSharedFlow<LocationAction>()
    /**
     * Exposed only as a SharedFlow, so outside code can collect but cannot emit.
     */
    val locationActions: SharedFlow<LocationAction>
        get() = _locationActions

    // emits on every current location or place suggestion selection
    private val _currentLocationSelections = MutableSharedFlow<Unit>()
    val currentLocationSelections: SharedFlow<Unit>
        get() = _currentLocationSelections

    /**
     * Every loaded suggestion result, including an empty one, and both failure kinds map to Ready.
     */
    private val readyStates = merge(
        placeSuggestionsResultState.filterIsInstance<PlaceSuggestions>(),
        submissionResults.filterIsInstance<SuggestionEvent.Submitted.Error>(),
        selectionResults.filterIsInstance<PlaceSelectionState.Result.Failure>()
    )
        .map { SuggestionListState.Ready }
        .shareIn(viewModelScope)

    /**
     * A success from either the submission or the selection path maps to Completed, and Ready
     * comes from readyStates.
     */
    val suggestionListState: SharedFlow<SuggestionListState> = merge<SuggestionListState>(
        readyStates,
        submissionResults.filterIsInstance<SuggestionEvent.Submitted.Success>().map { SuggestionListState.Completed },
        selectionResults.filterIsInstance<PlaceSelectionState.Result.Success>().map { SuggestionListState.Completed }
    ).shareIn(viewModelScope)

    /**
     * Tracking runs at once. Both emits then run in one coroutine in this order, so the selection
     * signal is emitted before the location action.
     */
    fun onCurrentLocationSelection() {
        tracker.trackCurrentLocationSelection()
        viewModelScope.launch {
            _currentLocationSelections.emit(Unit)
            _locationActions.emit(LocationAction.CurrentLocation)
        }
    }

    /**
     * Handles the result of current location permission request
     * @param isPreciseLocationPermissionGranted true if precise location permission is granted, false otherwise
     */
    fun onCurrentLocationPermissionResult(isPreciseLocationPermissionGranted: Boolean) {
        viewModelScope.launch {
            // Runs only after the permission result. A false answer ends here, so no submission
            // starts.
            if (checkLocationAvailability(isPreciseLocationPermissionGranted)) {
                // Picked up by submissionResults, which pairs it with the current carpooler id.
                submissionEvents.emit(Unit)
            }
        }
    }

    // emits suggestion id selected by the user
    fun onPlaceSuggestionSelection(askPreciseAddress: Boolean, placeId: String) {
        tracker.trackPlaceSuggestionSelection()
        viewModelScope.launch {
            // Sent for both kinds of suggestion, before the branch.
            _currentLocationSelections.emit(Unit)
            // A suggestion that needs a precise address never reaches the repository. It only
            // raises the precise-address message in persistentErrorState.
            if (askPreciseAddress) {
                tracker.trackPreciseAddressSelection()
                messageResIdEvents.emit(R.string.vc_place_autocomplete_precise_address_error)
            } else {
                placeSelections.emit(placeId)
            }
        }
    }

    fun setQuery(input: String) {
        // The old value is ignored. Because StateFlow skips equal values, setting the same text
        // does not refetch.
        query.update { input }
    }

    /**
     * [PlaceSuggestionSelectionCallback.equals] makes two callbacks equal when they trigger
     * actions on the same [ValidPlaceSuggestion]
     */
    inner class PlaceSuggestionSelectionCallback(
        private val askPreciseAddress: Boolean,
        private val id: String
    ) : () -> Unit {
        /**
         * Equality is delegated to this data class. Two callbacks built from the same flag and id
         * compare equal, even when they are separate instances.
         */
        private val validPlaceSuggestion = ValidPlaceSuggestion(askPreciseAddress, id)
        fun select() = onPlaceSuggestionSelection(askPreciseAddress, id)

        override fun invoke() = select()

        override fun equals(other: Any?): Boolean {
            // The check accepts this inner class from any view model instance, so the outer
            // instance plays no part in equality.
            if (other !is DropOffPlaceViewModel.PlaceSuggestionSelectionCallback) {
                return false
            }

            return validPlaceSuggestion == other.validPlaceSuggestion
        }

        /**
         * Kept consistent with equals, so equal callbacks hash alike.
         */
        override fun hashCode(): Int = validPlaceSuggestion.hashCode()

        override fun toString(): String {
            return "PlaceSuggestionSelectionCallback: $validPlaceSuggestion"
        }
    }

    private data class ValidPlaceSuggestion(
        val askPreciseAddress: Boolean,
        val id: String
    )

    /**
     * Builds the current location entry. For example, isVisible true and isLoading true give a
     * disabled entry with the wait description and no click action. isVisible false (a non-empty
     * query) gives null.
     */
    private fun createCurrentLocationItem(
        isVisible: Boolean,
        isLoading: Boolean
    ): CurrentLocationItem? {
        return if (isVisible) {
            CurrentLocationItem(
                icon = DrawablesR.drawable.ic_current_location,
                title = TextResource(R.string.vc_place_autocomplete_use_current_position),
                description = if (isLoading) {
                    TextResource(R.string.vc_place_autocomplete_wait_for_current_position_button_description)
                } else {
                    null
                },
                disabled = isLoading,
                onClickAction = if (!isLoading) ::onCurrentLocationSelection else null
            )
        } else {
            null
        }
    }

    /**
     * Null becomes an empty list, so suggestionsState prepends nothing while the query is not
     * empty.
     */
    private fun CurrentLocationItem?.listOfCurrentLocationItems(): List<CurrentLocationItem> {
        return this?.let { listOf(it) } ?: emptyList()
    }

    /**
     * Each row becomes an enabled entry with a place icon and raw-text title. The description is
     * left out when the row has none. The click callback carries the row's askPreciseAddress flag
     * and id.
     */
    private fun PlaceSuggestionRow.suggestionRowToItem(): CurrentLocationItem {
        return CurrentLocationItem(
            icon = DrawablesR.drawable.ic_place,
            title = TextResource(CommonR.string.raw_text, text),
            description = description?.let { TextResource(CommonR.string.raw_text, it) },
            disabled = false,
            onClickAction = PlaceSuggestionSelectionCallback(askPreciseAddress, id)
        )
    }
}
