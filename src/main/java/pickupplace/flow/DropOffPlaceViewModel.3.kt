/*
 * Lets the user pick a drop-off place, either from suggestions fetched for a typed query or by
 * submitting their current location, for the carpooler id held in saved state. User actions enter
 * through sinks: updateQuery drives queryState, a suggestion pick feeds placeIdSink for
 * validation, and a permission result that passes both checks feeds retrySink to submit the
 * current location. The suggestion result, validation results and submit results are each fanned
 * out to several derived flows. Those flows yield suggestion rows, loader and navigation actions,
 * error messages and scroll events for the screen. Validation and submission need a non-null
 * carpooler id; a null one is thrown inside combine and turned into an Error result by the outer
 * catch, after which that flow ends.
 */
package pickupplace.flow

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.carpool.model.PlaceSuggestion
import common.R as CommonR
import androidx.core.os.shareWithDefault
import androidx.core.os.stateInDefault
import app.design.R as DesignR
import app.carpool.model.LocationInput
import app.interactor.DropOffSuggestionsInteractor
import app.interactor.EmptyResult
import app.interactor.ErrorSuggestion
import app.interactor.PlaceStateEvent
import app.interactor.SubmitCurrentLocationAsDropOffPlaceInteractor
import app.interactor.SubmitCurrentLocationAsDropOffPlaceInteractor.DropOffResult
import app.onboarding2.AccountEvent
import app.onboarding2.PlaceSuggestionUiModel
import app.onboarding2.PlaceSuggestionsUiState
import app.permission2.Permission
import app.quickstart.R as QuickstartR
import app.quickstart.mapping.NextStepToActionMapper
import text.TextResource
import carpool.flow.PlaceSelectionRepository
import carpool.flow.PlaceSelectionRepository.PlaceSelectionValidationResult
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
import location.availability.CheckLocationAvailability
import quickstart.tracking.QuickstartEventTracker
import timber.log.Timber
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * The saved state handle is read only for the carpooler id; every other input comes from the
 * public methods.
 */
class DropOffPlaceViewModel(
    savedStateHandle: SavedStateHandle,
    private val checkLocationAvailability: CheckLocationAvailability,
    private val getDropOffPlaceSuggestionsInteractor: DropOffSuggestionsInteractor,
    internal val dropOffPlaceRepository: PlaceSelectionRepository,
    internal val submitCurrentLocationAsDropOffPlaceInteractor: SubmitCurrentLocationAsDropOffPlaceInteractor,
    internal val nextStepMapper: NextStepToActionMapper,
    private val tracker: QuickstartEventTracker,
) : ViewModel() {
    /**
     * Null until the id is stored under this key, and later writes to the key are picked up, so
     * each flow combined with it re-runs when the id changes.
     */
    private val carpoolerId: StateFlow<String?> =
        savedStateHandle.getStateFlow<String?>("extra_key_quickstart_carpooler_id", null)

    /**
     * Starts blank, so the first combine fetches suggestions at once with zero debounce.
     */
    private val queryState = MutableStateFlow("")

    /**
     * Null until the first result arrives, which the loader and canSubmit rely on. It is typed
     * Any? and read through filterIsInstance as PlaceStateEvent, EmptyResult or ErrorSuggestion.
     * flatMapLatest cancels a running fetch when a newer query or id arrives: typing "ab" then
     * "abc" within 250 ms fetches only "abc".
     */
    private val placeSuggestionsResultState: StateFlow<Any?> =
        combine(carpoolerId, queryState, ::Pair)
            // A blank query is passed on at once, typed text waits 250 ms.
            .debounce { (_, query) ->
                when (query.isBlank()) {
                    true -> 0.toDuration(DurationUnit.MILLISECONDS)
                    false -> 250.toDuration(DurationUnit.MILLISECONDS)
                }
            }
            .flatMapLatest { (carpoolerId, query) ->
                getDropOffPlaceSuggestionsInteractor.getSuggestions(carpoolerId, query)
                    .catch { error ->
                        Timber.e(
                            error,
                            "\ud83c\udfce\ufe0f Error when fetching suggestions for input %s",
                            query,
                        )
                        // Emitting ErrorSuggestion instead of rethrowing keeps the outer flow
                        // alive for later queries and drives both the error message and the empty
                        // visible list.
                        emit(ErrorSuggestion)
                    }
            }
            .stateInDefault(viewModelScope, null)

    /**
     * Each id emitted here, from selectPlaceSuggestion, starts a validation of that place.
     */
    private val placeIdSink = MutableSharedFlow<String>()

    /**
     * combine waits until both a place id and a carpooler id exist, and a later id change
     * re-validates the last place. flatMapLatest drops an unfinished validation when a new place
     * is picked. The inner catch maps a repository failure to Error without ending the chain.
     */
    private val dropOffPlaceErrors: SharedFlow<PlaceSelectionValidationResult> = combine(placeIdSink, carpoolerId) {
            placeId,
            id,
        ->
        placeId to (id ?: kotlin.error("🏎️ Carpooler ID is null"))
    }.flatMapLatest { (placeId, id) ->
        dropOffPlaceRepository.validateSelectedPlace(LocationInput.Place(id, placeId))
            .catch { emit(PlaceSelectionValidationResult.Error) }
    }
        .catch { emit(PlaceSelectionValidationResult.Error) }
        .shareWithDefault(viewModelScope)

    /**
     * Emitted only by onPrecisePermissionResult, after permission and location availability both
     * pass.
     */
    private val retrySink = MutableSharedFlow<Unit>()

    /**
     * Each retry submits the current location for the carpooler id, cancelling a submission still
     * running.
     */
    private val submitResults: SharedFlow<DropOffResult> = combine(retrySink, carpoolerId) {
            _,
            id,
        ->
        id ?: kotlin.error("🏎️ Carpooler ID is null")
    }.flatMapLatest {
            id,
        ->
        submitCurrentLocationAsDropOffPlaceInteractor(id)
            .catch { emit(DropOffResult.Error) }
    }
        .catch { emit(DropOffResult.Error) }
        .shareWithDefault(viewModelScope)

    /**
     * Null until a suggestion result exists; then true only when that result is PlaceStateEvent
     * and the last validation is not Loading. The onStart true lets it become true before any
     * place is validated, e.g. PlaceStateEvent with validation Loading gives false, then Success
     * gives true.
     */
    val canSubmit: StateFlow<Boolean?> = combine(
        placeSuggestionsResultState.filterNotNull().map { result -> result is PlaceStateEvent },
        dropOffPlaceErrors
            .map { result -> result !is PlaceSelectionValidationResult.Loading }
            .onStart { emit(true) },
    ) { hasSuggestions, isIdle ->
        hasSuggestions && isIdle
    }.stateInDefault(viewModelScope, null)

    /**
     * All three failure kinds show the same generic suggestions error string.
     */
    val messageResIdEvents: SharedFlow<Int> =
        merge(
            placeSuggestionsResultState.filterIsInstance<ErrorSuggestion>(),
            submitResults.filterIsInstance<DropOffResult.Error>(),
            dropOffPlaceErrors.filterIsInstance<PlaceSelectionValidationResult.Error>(),
        )
            .map { QuickstartR.string.drop_off_place_page_suggestions_error }
            .shareWithDefault(viewModelScope)

    /**
     * Carries resource ids for permission, location and vague-address messages into errorMessages.
     */
    private val messageResIdSink = MutableSharedFlow<Int>()

    /**
     * Merges those messages with InvalidAddress results from submission and validation, which
     * carry their own text.
     */
    val errorMessages: SharedFlow<TextResource> =
        merge(
            messageResIdSink.map { resId -> TextResource(resId) },
            submitResults
                .filterIsInstance<DropOffResult.InvalidAddress>()
                .onEach { error ->
                    val label = error.trackingTag
                    // A result without a tracking tag still shows its message, only untracked.
                    if (label != null) {
                        tracker.trackErrorTagView(label)
                    }
                }
                .map { error -> TextResource(error.errorMessage) },
            dropOffPlaceErrors
                .filterIsInstance<PlaceSelectionValidationResult.InvalidAddress>()
                .onEach { error ->
                    val label = error.trackingTag
                    if (label != null) {
                        tracker.trackErrorTagView(label)
                    }
                }
                .map { error -> TextResource(error.errorMessage) },
        ).shareWithDefault(viewModelScope)

    /**
     * The current-location row is shown only while the query is blank and turns into a loading row
     * while a submission is in Progress. The onStart false lets the banner build before any
     * submit.
     */
    private val infoBannerState: StateFlow<PlaceSuggestionUiModel?> = combine(
        queryState.map { query -> query.isBlank() },
        submitResults
            .map { result -> result is DropOffResult.Progress }
            .onStart { emit(false) },
        ::buildInfoBannerState,
    ).stateInDefault(
        viewModelScope,
        PlaceSuggestionUiModel(
            iconResId = DesignR.drawable.quickstart_ic_store,
            title = TextResource(QuickstartR.string.drop_off_place_page_current_location),
            subtitle = null,
            isLoading = false,
            onClick = ::selectCurrentLocation,
        ),
    )

    /**
     * Starts hidden; after that every result kind makes the list visible. EmptyResult shows the
     * no-place text and is tracked, while ErrorSuggestion shows an empty list because its message
     * comes through messageResIdEvents.
     */
    private val placeSuggestionsState: StateFlow<PlaceSuggestionsUiState> = merge(
        placeSuggestionsResultState
            .filterIsInstance<PlaceStateEvent>()
            .map { result ->
                PlaceSuggestionsUiState(
                    areSuggestionsVisible = true,
                    isNoPlaceFoundTextVisible = false,
                    suggestions = result.suggestions.map { mapSuggestion(it) },
                )
            },
        placeSuggestionsResultState
            .filterIsInstance<EmptyResult>()
            .onEach { tracker.trackUnfindableAddressErrorView() }
            .map {
                PlaceSuggestionsUiState(
                    areSuggestionsVisible = true,
                    isNoPlaceFoundTextVisible = true,
                    suggestions = emptyList(),
                )
            },
        placeSuggestionsResultState
            .filterIsInstance<ErrorSuggestion>()
            .map {
                PlaceSuggestionsUiState(
                    areSuggestionsVisible = true,
                    isNoPlaceFoundTextVisible = false,
                    suggestions = emptyList(),
                )
            },
    ).stateInDefault(
        viewModelScope,
        PlaceSuggestionsUiState(areSuggestionsVisible = false, isNoPlaceFoundTextVisible = false, suggestions = emptyList()),
    )

    /**
     * The banner, when present, is prepended as the first row: a blank query with three
     * suggestions gives four rows, a typed query gives three.
     */
    val suggestionsState: StateFlow<PlaceSuggestionsUiState?> = combine(infoBannerState, placeSuggestionsState) { info, suggestions ->
        suggestions.copy(suggestions = wrapOrEmpty(info) + suggestions.suggestions)
    }.stateInDefault(viewModelScope, null)

    /**
     * Fires only for non-empty suggestion lists, so an empty or failed result leaves the scroll
     * position alone.
     */
    val scrollToTopEvents: SharedFlow<Unit> = placeSuggestionsResultState
        .filterIsInstance<PlaceStateEvent>()
        .filter { result -> result.suggestions.isNotEmpty() }
        .map { }
        .shareWithDefault(viewModelScope)

    private val _navigationEvents = MutableSharedFlow<Permission>()

    val navigationEvents: SharedFlow<Permission>
        get() = _navigationEvents

    private val _dismissEvents = MutableSharedFlow<Unit>()

    val dismissEvents: SharedFlow<Unit>
        get() = _dismissEvents

    /**
     * Shows the loader while suggestions are still null, a submission is in Progress or a
     * validation is Loading; each source's latest emission sets visibility.
     */
    private val loaderActions: SharedFlow<AccountEvent.Loading> = merge(
        placeSuggestionsResultState.map { result -> result == null },
        submitResults.map { result -> result is DropOffResult.Progress },
        dropOffPlaceErrors.map { result -> result is PlaceSelectionValidationResult.Loading },
    )
        .map { isVisible -> AccountEvent.Loading(isVisible) }
        .shareWithDefault(viewModelScope)

    /**
     * A Success from either submission or validation navigates to the step mapped from its
     * nextStep.
     */
    val mapActions: SharedFlow<AccountEvent> = merge(
        loaderActions,
        submitResults
            .filterIsInstance<DropOffResult.Success>()
            .map { result -> AccountEvent.NavigateToStep(nextStepMapper.map(result.nextStep)) },
        dropOffPlaceErrors
            .filterIsInstance<PlaceSelectionValidationResult.Success>()
            .map { result -> AccountEvent.NavigateToStep(nextStepMapper.map(result.nextStep)) },
    ).shareWithDefault(viewModelScope)

    fun updateQuery(input: String) {
        queryState.update { input }
    }

    /**
     * Only dismisses and asks for location permission; the submission itself starts later from
     * onPrecisePermissionResult.
     */
    fun selectCurrentLocation() {
        tracker.trackDropoffCurrentLocationButtonClick()
        viewModelScope.launch {
            _dismissEvents.emit(Unit)
            _navigationEvents.emit(Permission.Location)
        }
    }

    /**
     * Permission is checked before location availability, and only when both pass does retrySink
     * trigger the submission.
     */
    fun onPrecisePermissionResult(isPreciseLocationPermissionGranted: Boolean) {
        viewModelScope.launch {
            when {
                !isPreciseLocationPermissionGranted ->
                    messageResIdSink.emit(QuickstartR.string.drop_off_place_page_location_permission_info)
                !checkLocationAvailability().isAvailable ->
                    messageResIdSink.emit(QuickstartR.string.drop_off_place_page_location_disabled_info)
                else -> retrySink.emit(Unit)
            }
        }
    }

    /**
     * A suggestion flagged askPreciseAddress shows a message and is tracked instead of being
     * validated.
     */
    fun selectPlaceSuggestion(
        askPreciseAddress: Boolean,
        placeId: String,
    ) {
        tracker.trackDropoffSuggestionButtonClick()
        viewModelScope.launch {
            _dismissEvents.emit(Unit)
            if (askPreciseAddress) {
                tracker.trackVagueAddressErrorView()
                messageResIdSink.emit(QuickstartR.string.drop_off_place_page_precise_address_required)
            } else {
                placeIdSink.emit(placeId)
            }
        }
    }

    /**
     * Returns null when the query is not blank, which wrapOrEmpty turns into no banner row. While
     * loading, the row has a subtitle and no click action.
     */
    private fun buildInfoBannerState(
        isVisible: Boolean,
        isLoading: Boolean,
    ) = if (!isVisible) {
        null
    } else {
        PlaceSuggestionUiModel(
            iconResId = DesignR.drawable.quickstart_ic_store,
            title = TextResource(QuickstartR.string.drop_off_place_page_current_location),
            subtitle = if (isLoading) TextResource(QuickstartR.string.drop_off_place_page_current_location_loading) else null,
            isLoading = isLoading,
            onClick = if (!isLoading) ({ selectCurrentLocation() }) else null,
        )
    }

    /**
     * onClick is a PlaceSuggestionSelectionCallback rather than a lambda, so two models built for
     * the same suggestion compare equal.
     */
    internal fun mapSuggestion(suggestion: PlaceSuggestion) = PlaceSuggestionUiModel(
        iconResId = DesignR.drawable.ic_launcher_round,
        title = TextResource(CommonR.string.text_placeholder, arrayOf(suggestion.line1)),
        subtitle = suggestion.line2?.let { TextResource(CommonR.string.text_placeholder, arrayOf(it)) },
        isLoading = false,
        onClick =
            PlaceSuggestionSelectionCallback(
                askPreciseAddress = suggestion.askPreciseAddress,
                id = suggestion.id,
            ),
    )

    private fun wrapOrEmpty(suggestion: PlaceSuggestionUiModel?) = suggestion?.let { listOf(it) } ?: emptyList()

    /**
     * Equality and hash depend only on askPreciseAddress and id, so rows rebuilt on each emission
     * stay equal when the suggestion is unchanged, which fresh lambdas would not.
     */
    inner class PlaceSuggestionSelectionCallback(
        private val askPreciseAddress: Boolean,
        private val id: String,
    ) : () -> Unit {
        private val suggestion = ValidPlaceSuggestion(askPreciseAddress, id)

        override fun invoke() {
            selectPlaceSuggestion(askPreciseAddress, id)
        }

        override fun equals(other: Any?) = other is DropOffPlaceViewModel.PlaceSuggestionSelectionCallback && suggestion == other.suggestion

        override fun hashCode() = suggestion.hashCode()

        override fun toString() = "PlaceSuggestionSelectionCallback: $suggestion"
    }

    /**
     * Holds the pair used for the callback's equality, hash and text form.
     */
    private data class ValidPlaceSuggestion(
        val askPreciseAddress: Boolean,
        val id: String,
    )
}
