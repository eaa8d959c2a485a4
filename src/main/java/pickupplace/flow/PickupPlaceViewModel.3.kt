/*
 * Builds the pickup-place screen's state from the typed query and a carpooler id read from saved
 * state. The query drives a suggestion stream. Choosing a suggestion feeds a validation stream,
 * and choosing the current location feeds a submission stream. These three result streams are each
 * split into the public flows: availability, snackbar and persistent errors, the suggestion list
 * with a leading current-location entry, close, loading and navigation events. User actions come
 * in through the public methods and the per-suggestion callbacks, which emit into private mutable
 * flows. Picking the current location first emits a location permission event, and
 * onPermissionResult then decides whether the position is requested.
 */
package pickupplace.flow

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.carpool.model.PlaceSuggestion
import app.carpool.model.LocationInput
import app.interactor.EmptySuggestionsState
import app.interactor.LoadingState
import app.interactor.PickupPlaceSuggestionsInteractor
import app.interactor.PlaceItem
import app.interactor.SubmitCurrentLocationAsPickupPlaceInteractor
import app.interactor.SubmitCurrentLocationAsPickupPlaceInteractor.Result as CurrentLocationResult
import app.onboarding2.AccountEvent
import app.onboarding2.PlaceSuggestionUiModel
import app.onboarding2.PlaceSuggestionsUiState
import app.permission2.Permission
import app.quickstart.mapping.NextStepToActionMapper
import carpool.flow.PlaceSearchRepository
import carpool.flow.PlaceSearchRepository.PlaceSearchValidationResult
import common.R as CommonR
import androidx.core.os.shareWithDefault
import androidx.core.os.stateInDefault
import design.R as DesignR
import localization.R
import location.availability.CheckLocationAvailability
import logging.Logger
import quickstart.tracking.QuickstartEventTracker
import text.TextResource
import kotlin.time.Duration.Companion.milliseconds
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

class PickupPlaceViewModel(
    savedStateHandle: SavedStateHandle,
    private val checkLocationAvailability: CheckLocationAvailability,
    internal val getPickupPlaceSuggestionsInteractor: PickupPlaceSuggestionsInteractor,
    internal val pickupPlaceRepository: PlaceSearchRepository,
    internal val submitCurrentLocationAsPickupPlaceInteractor: SubmitCurrentLocationAsPickupPlaceInteractor,
    internal val nextStepMapper: NextStepToActionMapper,
    private val tracker: QuickstartEventTracker,
) : ViewModel() {

    /**
     * Null until the saved state holds an id. The selection and current-location streams throw if
     * they combine a request with a null id.
     */
    private val carpoolerId = savedStateHandle.getStateFlow<String?>("extra_key_quickstart_carpooler_id", null)

    /**
     * Starts empty, so the current-location entry is visible before anything is typed.
     */
    private val queryInput = MutableStateFlow("")

    /**
     * Null until the first result arrives. flatMapLatest cancels the running request when the id
     * or query changes, so only the newest query's results come through. A failed request is
     * logged and turned into LoadingState, which the flows below treat as an error: availability
     * becomes false and a snackbar is shown.
     */
    private val placeSuggestionsResultState =
        combine(carpoolerId, queryInput, ::Pair)
            // A blank query passes at once, any other query is debounced.
            .debounce { (_, query) ->
                when (query.isBlank()) {
                    true -> 0.milliseconds
                    // Example: typing "a" then "ab" within 250 ms sends only "ab" to the
                    // interactor. Clearing the field sends "" without waiting.
                    false -> 250.milliseconds
                }
            }
            .flatMapLatest { (carpoolerId, query) ->
                getPickupPlaceSuggestionsInteractor.suggestPlaces(carpoolerId, query).catch {
                    Logger.error(it, "🏎️ Error when fetching suggestions for input %s", queryInput.value)
                    emit(LoadingState)
                }
            }
            .stateInDefault(viewModelScope, null)

    /**
     * Ids of chosen suggestions that need no more precise address.
     */
    private val placeSelectionEvents = MutableSharedFlow<String>()
    /**
     * combine emits only once both a selection and an id exist, and it re-emits the last selection
     * if the id changes. A null id throws in the transform; the outer catch logs it and the
     * upstream then ends.
     */
    private val pickupPlaceErrors: SharedFlow<PlaceSearchValidationResult> =
        combine(placeSelectionEvents, carpoolerId) { id, carpoolerId -> id to (carpoolerId ?: kotlin.error("🏎️ Carpooler ID is null")) }
            .flatMapLatest { (id, carpoolerId) ->
                pickupPlaceRepository.validateSelectedPlace(LocationInput.Place(carpoolerId, id)).catch {
                    Logger.error(it, "🏎️ Error when selecting place")
                    // Turning the failure into Error here ends only the inner flow, so later
                    // selections are still validated.
                    emit(PlaceSearchValidationResult.Error)
                }
            }
            .catch {
                Logger.error(it, "🏎️ Error when selecting place")
            }
            .shareWithDefault(viewModelScope)

    /**
     * Each emission asks for the current position to be submitted as pickup place.
     */
    private val currentLocationRequests = MutableSharedFlow<Unit>()
    /**
     * Same shape as the validation stream: the inner catch maps failures to Error, and the outer
     * catch logs a null carpooler id.
     */
    private val currentLocationResults: SharedFlow<CurrentLocationResult> =
        combine(currentLocationRequests, carpoolerId) { request, carpoolerId -> request to (carpoolerId ?: kotlin.error("🏎️ Carpooler ID is null")) }
            .flatMapLatest { (_, carpoolerId) ->
                submitCurrentLocationAsPickupPlaceInteractor.submitCurrentLocation(carpoolerId).catch {
                    Logger.error(it, "🏎️ Error when retrieving current location")
                    emit(CurrentLocationResult.Error)
                }
            }
            .catch {
                Logger.error(it, "🏎️ Error when retrieving current location")
            }
            .shareWithDefault(viewModelScope)

    /**
     * Null until the first non-null suggestion result. The onStart true lets the value exist
     * before any place is validated. Example: a PlaceItem result with no selection yet gives true
     * && true, so true; a later validation Error turns it to false.
     */
    val locationAvailable: StateFlow<Boolean?> = combine(
        placeSuggestionsResultState.filterNotNull().map { it !is LoadingState },
        pickupPlaceErrors.map { it !is PlaceSearchValidationResult.Error }.onStart { emit(true) },
    ) { suggestionsAvailable, placeAvailable -> suggestionsAvailable && placeAvailable }
        .stateInDefault(viewModelScope, null)

    /**
     * Any failure from the three streams yields the same generic retry message id.
     */
    val snackbarMessageIds: SharedFlow<Int> = merge(
        placeSuggestionsResultState.filterIsInstance<LoadingState>(),
        currentLocationResults.filterIsInstance<CurrentLocationResult.Error>(),
        pickupPlaceErrors.filterIsInstance<PlaceSearchValidationResult.Error>(),
    )
        .map { R.string.something_went_wrong_try_again }
        .shareWithDefault(viewModelScope)

    /**
     * Message ids from the permission, location-off and vague-address checks.
     */
    private val messageIdEvents = MutableSharedFlow<Int>()

    /**
     * Errors that stay on screen. For InvalidAddress results the tracking tag, if present, is sent
     * as a screen view before the message is mapped.
     */
    val persistentErrorState: SharedFlow<TextResource> = merge(
        messageIdEvents.map { TextResource(it) },
        currentLocationResults.filterIsInstance<CurrentLocationResult.InvalidAddress>()
            .onEach { error -> error.trackingTag?.let { tracker.trackScreenView(it) } }
            .map { TextResource(it.errorMessage) },
        pickupPlaceErrors.filterIsInstance<PlaceSearchValidationResult.InvalidAddress>()
            .onEach { error -> error.trackingTag?.let { tracker.trackScreenView(it) } }
            .map { TextResource(it.errorMessage) },
    ).shareWithDefault(viewModelScope)

    /**
     * The entry is shown only while the query is blank, and it shows loading while the last
     * current-location result is Progress. onStart false lets it appear before any request.
     */
    private val emptyState = combine(
        queryInput.map { it.isBlank() },
        currentLocationResults.map { it is CurrentLocationResult.Progress }.onStart { emit(false) },
        ::createLoadingState,
    ).stateInDefault(
        viewModelScope,
        PlaceSuggestionUiModel(
            iconResId = DesignR.drawable.ic_baseline_current_location_24,
            title = TextResource(R.string.get_currentlocation),
            subtitle = null,
            isLoading = false,
            onClick = ::onCurrentLocationSelection,
        ),
    )

    /**
     * LoadingState matches neither branch, so on failure the last list stays.
     * EmptySuggestionsState clears the list and shows the no-place text.
     */
    private val placeSuggestionsState: StateFlow<PlaceSuggestionsUiState> = merge(
        placeSuggestionsResultState.filterIsInstance<PlaceItem>()
            .map { result ->
                PlaceSuggestionsUiState(
                    areSuggestionsVisible = true,
                    isNoPlaceFoundTextVisible = false,
                    suggestions = result.items.map { it.toSuggestionState() },
                )
            },
        placeSuggestionsResultState.filterIsInstance<EmptySuggestionsState>()
            .onEach { tracker.trackUnfindableAddressErrorView() }
            .map {
                PlaceSuggestionsUiState(
                    areSuggestionsVisible = true,
                    isNoPlaceFoundTextVisible = true,
                    suggestions = emptyList(),
                )
            },
    )
        .stateInDefault(
            viewModelScope,
            PlaceSuggestionsUiState(areSuggestionsVisible = true, isNoPlaceFoundTextVisible = false, suggestions = emptyList()),
        )

    /**
     * Puts the current-location entry, when present, before the place suggestions. Example: blank
     * query, idle location and three places gives four entries, with current location first.
     */
    val suggestionsState: StateFlow<PlaceSuggestionsUiState?> =
        combine(emptyState, placeSuggestionsState) { emptyState, placeSuggestions ->
            placeSuggestions.copy(suggestions = emptyState.toSuggestionList() + placeSuggestions.suggestions)
        }.stateInDefault(viewModelScope, null)

    /**
     * A PlaceItem with no items emits a close. An EmptySuggestionsState shows the no-place text
     * instead.
     */
    val closeEvents: SharedFlow<Unit> = placeSuggestionsResultState
        .filterIsInstance<PlaceItem>()
        .filter { it.items.isEmpty() }
        .map { }
        .shareWithDefault(viewModelScope)

    /**
     * onCurrentLocationSelection is the only emitter here, always with Permission.Location.
     */
    private val _suggestionEvents = MutableSharedFlow<Permission>()
    val suggestionEvents: SharedFlow<Permission>
        get() = _suggestionEvents

    /**
     * Emitted before each current-location or suggestion selection is handled.
     */
    private val _retryEvents = MutableSharedFlow<Unit>()
    val retryEvents: SharedFlow<Unit>
        get() = _retryEvents

    /**
     * The latest emission wins: any suggestion result clears loading, current-location Progress
     * sets it, and validation Loading sets it. Example: Progress gives Loading(true), then Success
     * gives Loading(false).
     */
    private val pickupPlaceActionsFlow: SharedFlow<AccountEvent.Loading> =
        merge(
            placeSuggestionsResultState.map { false },
            currentLocationResults.map { it is CurrentLocationResult.Progress },
            pickupPlaceErrors.map { it is PlaceSearchValidationResult.Loading },
        )
            .map { AccountEvent.Loading(it) }
            .shareWithDefault(viewModelScope)

    /**
     * Success from either path navigates to the step that nextStepMapper gives for the result.
     */
    val pickupPlaceState: SharedFlow<AccountEvent> = merge(
        pickupPlaceActionsFlow,
        currentLocationResults.filterIsInstance<CurrentLocationResult.Success>()
            .map { AccountEvent.NavigateToStep(nextStepMapper.map(it.nextStep)) },
        pickupPlaceErrors.filterIsInstance<PlaceSearchValidationResult.Success>()
            .map { AccountEvent.NavigateToStep(nextStepMapper.map(it.nextStep)) },
    )
        .shareWithDefault(viewModelScope)

    fun updateQuery(input: String) {
        // StateFlow skips equal values, so setting the same text again fetches nothing.
        queryInput.update { input }
    }

    fun onCurrentLocationSelection() {
        tracker.trackPickupCurrentLocationButtonClick()
        // Both events go out in this order from one coroutine, so retry is seen before the
        // permission request.
        viewModelScope.launch {
            _retryEvents.emit(Unit)
            _suggestionEvents.emit(Permission.Location)
        }
    }

    /**
     * Precise permission with location enabled requests the position. Precise permission with
     * location off shows a message asking to turn location on. Without precise permission, a
     * message asks to allow it.
     */
    fun onPermissionResult(isPreciseLocationPermissionGranted: Boolean) {
        viewModelScope.launch {
            if (isPreciseLocationPermissionGranted) {
                if (checkLocationAvailability().isAvailable) {
                    // This is the only emitter of currentLocationRequests, so the position is
                    // requested only with precise permission and location turned on.
                    currentLocationRequests.emit(Unit)
                } else {
                    tracker.trackPhoneLocationDisabledErrorView()
                    messageIdEvents.emit(R.string.drop_off_place_page_location_disabled_info)
                }
            } else {
                tracker.trackPreciseLocationRequiredErrorView()
                messageIdEvents.emit(R.string.drop_off_place_page_location_permission_info)
            }
        }
    }

    /**
     * Handles taps on a place suggestion: vague addresses only show a message, and other places go
     * on to validation.
     */
    private fun onPlaceSuggestionSelection(askPreciseAddress: Boolean, id: String) {
        tracker.trackPickupSuggestionButtonClick()
        viewModelScope.launch {
            _retryEvents.emit(Unit)
            // A vague address is never sent to validation.
            when (askPreciseAddress) {
                true -> {
                    tracker.trackVagueAddressErrorView()
                    messageIdEvents.emit(R.string.enter_a_more_specific_address)
                }
                false -> placeSelectionEvents.emit(id)
            }
        }
    }

    /**
     * A hidden current-location entry adds nothing to the list.
     */
    private fun PlaceSuggestionUiModel?.toSuggestionList(): List<PlaceSuggestionUiModel> =
        this?.let { listOf(it) } ?: emptyList()

    /**
     * Both lines go through the plain_text template with the raw text as its argument, and a
     * missing line2 leaves no subtitle.
     */
    private fun PlaceSuggestion.toSuggestionState(): PlaceSuggestionUiModel {
        return PlaceSuggestionUiModel(
            iconResId = DesignR.drawable.ic_baseline_location_on_24,
            title = TextResource(CommonR.string.plain_text, arrayOf(line1)),
            subtitle = line2?.let { TextResource(CommonR.string.plain_text, arrayOf(it)) },
            isLoading = false,
            onClick = PlaceSelectionCallback(askPreciseAddress, id),
        )
    }

    // Current-location entry; it has no action while the location is being resolved.
    private fun createLoadingState(
        isVisible: Boolean,
        isLoading: Boolean,
    ): PlaceSuggestionUiModel? {
        return when (isVisible) {
            // With isVisible true and isLoading false this matches the initial value given to
            // emptyState.
            true -> PlaceSuggestionUiModel(
                iconResId = DesignR.drawable.ic_baseline_current_location_24,
                title = TextResource(R.string.get_currentlocation),
                subtitle = when (isLoading) {
                    true -> TextResource(R.string.quickstartpickuppage_searching)
                    false -> null
                },
                isLoading = isLoading,
                onClick = when (isLoading) {
                    true -> null
                    false -> ::onCurrentLocationSelection
                },
            )
            false -> null
        }
    }

    /**
     * Click action for a place suggestion. Its equality and hash come from (askPreciseAddress,
     * id), not identity, so two callbacks for the same suggestion compare equal.
     */
    inner class PlaceSelectionCallback(
        private val askPreciseAddress: Boolean,
        private val id: String,
    ) : () -> Unit {

        private val validSuggestion = ValidPlaceSuggestion(askPreciseAddress, id)

        override fun equals(other: Any?): Boolean {
            return other is PlaceSelectionCallback && validSuggestion == other.validSuggestion
        }

        override fun hashCode(): Int = validSuggestion.hashCode()

        override fun invoke() {
            onPlaceSuggestionSelection(askPreciseAddress, id)
        }

        override fun toString(): String = "PlaceSuggestionSelectionCallback: $validSuggestion"
    }

    /**
     * Data-class equals and hashCode that PlaceSelectionCallback delegates to.
     */
    private data class ValidPlaceSuggestion(
        val askPreciseAddress: Boolean,
        val id: String,
    )
}
