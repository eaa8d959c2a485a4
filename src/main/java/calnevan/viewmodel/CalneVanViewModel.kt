/*
 * Reads the trip input saved for navigation, observes that trip's event stream through the use
 * case, and splits the stream by event type into trip state, error, in-progress and UI-state
 * flows. Actions built from each trip state receive this view model's handlers as callbacks. Those
 * handlers either send one-off navigation events or run the start-now flow, which toggles the
 * loading and start-now state flows. After starting now, both flows are reset whether the call
 * returns or throws.
 */
package calnevan.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.carpool.model2.CalneVan
import app.carpool.navigation.CalneVanContract
import app.carpool.navigation2.PriceDetailsInput
import carpool.details.CalneVanActionsUiState
import carpool.details.CalneVanUiState
import calnevan.startnow.StartNowState
import calnevan.usecase.CalneVanErrorEvent
import calnevan.usecase.CalneVanStateEvent
import calnevan.usecase.TripErrorEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class CalneVanViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val calneVanUseCase: CalneVanUseCase,
    private val primaryActionsUiStateBuilder: CalneVanActionsProvider
) : ViewModel() {

    /**
     * Read once at construction, may be null, and is passed as-is to fromNavigationInput.
     */
    private val calneVanInputJson: String? = savedStateHandle[CARPOOL_DETAILS_INPUT]

    private val calneVanInput = MutableStateFlow(
        CalneVanContract.fromNavigationInput(calneVanInputJson)
    )

    private val mutableStartNowState = MutableStateFlow(DEFAULT_START_NOW_STATE)
    /**
     * Read-only view, so only this class writes the start-now state.
     */
    val startNowState: StateFlow<StartNowState>
        get() = mutableStartNowState.asStateFlow()

    private val mutableLoading = MutableStateFlow(false)
    val loading: StateFlow<Boolean>
        get() = mutableLoading.asStateFlow()

    /**
     * It has no replay and no buffer, so emit suspends until every current collector takes the
     * event, and an event emitted while nothing collects is dropped.
     */
    private val mutableNavigationEvents = MutableSharedFlow<CalneVanNavigationEvent>()
    val navigationEvents: SharedFlow<CalneVanNavigationEvent>
        get() = mutableNavigationEvents.asSharedFlow()

    // Re-subscribes to the trip's events whenever a new input arrives
    @OptIn(ExperimentalCoroutinesApi::class)
    private val calneVanEvents = calneVanInput.flatMapLatest { input ->
        calneVanUseCase.observeCalneVan(input.lanriNoId, input.tripRequestId)
    }

    /**
     * Each collector of this flow, or of any flow built from calneVanEvents, runs its own
     * flatMapLatest, so observeCalneVan is called once per collector.
     */
    private val calneVan: Flow<CalneVan> = calneVanEvents
        .filterIsInstance<CalneVanStateEvent>()
        .map { it.calneVan }

    val tripErrorEvents: Flow<TripErrorEvent> =
        calneVanEvents.filterIsInstance<TripErrorEvent>()

    val calneVanErrorEvents: Flow<CalneVanErrorEvent> =
        calneVanEvents.filterIsInstance<CalneVanErrorEvent>()

    /**
     * Trips with any other status emit nothing here, so this flow may stay silent.
     */
    val inProgressCalneVan: Flow<CalneVan> =
        calneVan.filter { it.status == CalneVan.Status.InProgress }

    val uiState: Flow<CalneVanUiState> =
        calneVan.map { toUiState(it) }

    /**
     * Rebuilt on every trip state. The four handlers below are passed as callbacks, so UI actions
     * route back into this view model.
     */
    val actionsUiState: Flow<CalneVanActionsUiState> =
        calneVan.map { details ->
            primaryActionsUiStateBuilder.build(
                details,
                ::onRequestCarpoolCancellation,
                ::onStartNow,
                ::onStartNowConfirmed,
                ::onPricingDetailsAccess
            )
        }

    /**
     * Resets the start-now state and hides the progress when starting the carpool immediately fails.
     */
    private val immediateStartExceptionHandler = CoroutineExceptionHandler { _, exception ->
        Logger2.error(exception, "🚗 Error while immediately starting carpool instance")
        // Same resets as the success path, so a failed start does not leave loading true or the
        // start-now state set.
        mutableStartNowState.update { DEFAULT_START_NOW_STATE }
        mutableLoading.update { false }
    }

    fun onRequestCarpoolCancellation(calneVan: CalneVan) {
        viewModelScope.launch {
            mutableNavigationEvents.emit(CalneVanNavigationEvent.CancelCarpool(calneVan))
        }
    }

    /**
     * Only records which trip awaits confirmation. The use case's startNow is called only from
     * onStartNowConfirmed, with that id.
     */
    fun onStartNow(calneVan: CalneVan) {
        mutableStartNowState.value = StartNowState(calneVan.lanriNoId)
    }

    fun onStartNowConfirmed(lanriNoId: String) {
        viewModelScope.launch(immediateStartExceptionHandler) {
            mutableLoading.value = true
            // If this throws, the two lines below are skipped and the exception handler performs
            // the reset instead.
            calneVanUseCase.startNow(lanriNoId)
            mutableStartNowState.value = DEFAULT_START_NOW_STATE
            mutableLoading.value = false
        }
    }

    fun onPricingDetailsAccess(input: PriceDetailsInput.FromCalneVan) {
        viewModelScope.launch {
            mutableNavigationEvents.emit(CalneVanNavigationEvent.PriceDetails(input))
        }
    }

    /**
     * (CalneVan) -> CalneVanUiState
     */
    private fun toUiState(details: CalneVan): CalneVanUiState =
        CalneVanUiState(
            calneVanDescription = details.description,
            requestStatus = details.riderStatus,
        )

    companion object {
        // A single shared instance, so every reset assigns the same object. A StateFlow does not
        // re-emit a value equal to its current one.
        private val DEFAULT_START_NOW_STATE = StartNowState()
    }
}
