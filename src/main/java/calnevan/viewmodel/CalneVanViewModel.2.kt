/*
 * Turns a carpool details stream into UI state for a carpool details screen, and turns user
 * actions into one-shot UI events. The ride id from the saved-state extra drives the details
 * fetch. Each public state flow maps every emitted CarpoolDetails through its own builder, passing
 * callbacks that point back to this class's handlers. Handlers push CalneVanUiEvent values into a
 * buffered channel, which the screen consumes through uiEvents. Editing the departure time runs in
 * viewModelScope under an exception handler that turns a failure into an error event.
 */
package calnevan.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import builder.CarpoolDetailsCarpoolerUiModelsBuilder
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalTime
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import location.GeoLocation
import logging.Logger
import app.tripdetails.meetingpoint.ChangeMeetingPointDataHolder
import model.CarpoolDetails
import navigation.NavigationAppIntentBuilder
import priceinfo.RewardUiModel
import pricing.PricingUiState
import publicprofile.OpenPublicProfileContract
import resources.TextResource
import calnevan.usecase.CalneVanErrorEvent
import carpool.details.CalneVanActionsUiState
import carpool.details.CalneVanMapUiState

@HiltViewModel
class CalneVanViewModel @Inject constructor(
    private val getCalneVanUseCase: GetCalneVanUseCase,
    private val editCarpoolDepartureTimeUseCase: EditCarpoolDepartureTimeUseCase,
    private val calneVanActionsUiStateBuilder: CalneVanActionsUiStateBuilder,
    private val pricingStateUiStateBuilder: PricingStateUiStateBuilder,
    private val calneVanMapUiStateBuilder: CalneVanMapUiStateBuilder,
    handle: SavedStateHandle
) : ViewModel() {

    /**
     * Read once at construction; its ride id is used both for the details fetch and for the
     * departure time edit.
     */
    private val extra = handle.extra<CalneVanExtra>()

    /**
     * BUFFERED lets handlers enqueue events before the screen starts collecting, without
     * suspending the caller.
     */
    private val events = Channel<CalneVanUiEvent>(capacity = Channel.BUFFERED)

    /**
     * receiveAsFlow hands each event to a single collector, so an event is consumed once and not
     * replayed to later collectors.
     */
    val uiEvents = events.receiveAsFlow()

    // Whether an edition of the carpool's departure time is in progress
    private val isEditingDepartureTime = MutableStateFlow(false)

    /**
     * Runs when the edit coroutine fails. It clears the in-progress flag that the success path
     * would otherwise clear. Because the handler itself cannot suspend, it launches a new
     * coroutine to send the error event.
     */
    private val departureTimeEditionExceptionHandler = CoroutineExceptionHandler { _, exception ->
        Logger.logException(exception, "🚗 Failed to edit carpool's departure time")
        isEditingDepartureTime.update { false }
        viewModelScope.launch {
            events.send(CalneVanUiEvent.DepartureTimeEditionError)
        }
    }

    /**
     * Every state flow below maps this same flow, so each new details emission updates actions,
     * pricing, map, title and calneVanUpdates.
     */
    private val calneVanFlow: Flow<CarpoolDetails> =
        getCalneVanUseCase.execute(rideDetailsId = extra.ride.id)

    /**
     * Wrapped so a failure while fetching ends this flow with one CalneVanErrorEvent after
     * any details already emitted. The type is Any because it carries both CarpoolDetails and that
     * event.
     */
    val calneVanResultState: Flow<Any> = flow<Any> { emitAll(calneVanFlow) }
        .catch { throwable ->
            Logger.logError(throwable, "🚗 Error while fetching the carpool details")
            // catch only sees upstream failures, and after emitting this marker the flow
            // completes.
            emit(CalneVanErrorEvent)
        }

    /**
     * The method references let the built state call back into this class when the menu,
     * cancellation or start-now actions are triggered.
     */
    val actionsUiState: Flow<CalneVanActionsUiState> =
        calneVanFlow.map { calneVan ->
            calneVanActionsUiStateBuilder.build(
                calneVan,
                ::onShowCarpoolActionsMenu,
                ::onRequestCarpoolCancellation,
                ::onStartNow,
            )
        }

    val pricingUiState: Flow<PricingUiState> =
        calneVanFlow.map { calneVan -> pricingStateUiStateBuilder.build(calneVan, ::onRewardInfoClick) }

    val mapUiState: Flow<CalneVanMapUiState> =
        calneVanFlow.map { calneVan -> calneVanMapUiStateBuilder.build(calneVan) }

    // Emits each time the carpool details are refreshed
    val calneVanUpdates: Flow<Unit> = calneVanFlow.map { Unit }

    /**
     * The details value is ignored and every emission yields the same resource, so the title
     * appears only once details have arrived.
     */
    val title: Flow<TextResource> = calneVanFlow.map { screenTitle() }

    fun onDepartureTimeEdited(departureTime: LocalTime) {
        // Set before launching, so the flag is already true while the use case runs.
        isEditingDepartureTime.value = true
        viewModelScope.launch(departureTimeEditionExceptionHandler) {
            editCarpoolDepartureTimeUseCase.execute(rideDetailsId = extra.ride.id, departureTime = departureTime)
            // Reached only if execute returns normally; a thrown exception skips this line and
            // goes to the handler instead.
            isEditingDepartureTime.value = false
        }
    }

    fun onShowCarpoolActionsMenu(calneVan: CarpoolDetails) {
        // trySend returns without suspending, so these handlers can be called from plain UI
        // callbacks; its result is not checked.
        events.trySend(CalneVanUiEvent.ShowActionsMenu(calneVan))
    }

    fun onRequestCarpoolCancellation(calneVan: CarpoolDetails) {
        events.trySend(CalneVanUiEvent.RequestCancellation(calneVan))
    }

    fun onStartNow(calneVan: CarpoolDetails) {
        events.trySend(CalneVanUiEvent.StartNow(calneVan))
    }

    fun onDirectionsClick(input: NavigationAppIntentBuilder.Input?) {
        // A null input means there is nothing to open, so no event is sent.
        if (input == null) return
        events.trySend(CalneVanUiEvent.OpenDirections(input))
    }

    fun onNavigationAppSelected(result: NavigationAppIntentBuilder.Result) {
        events.trySend(CalneVanUiEvent.OpenNavigationApp(result))
    }

    fun onOpenCarpoolerPublicProfile(input: OpenPublicProfileContract.Input) {
        events.trySend(CalneVanUiEvent.OpenPublicProfile(input))
    }

    fun onContactCarpoolerByMessage(action: CarpoolDetailsCarpoolerUiModelsBuilder.ContactByMessageAction) {
        events.trySend(CalneVanUiEvent.ContactByMessage(action))
    }

    fun onContactCarpoolerByPhone(action: CarpoolDetailsCarpoolerUiModelsBuilder.ContactByPhoneAction) {
        events.trySend(CalneVanUiEvent.ContactByPhone(action))
    }

    fun onGeoLocationsClick(geoLocations: List<GeoLocation>) {
        events.trySend(CalneVanUiEvent.OpenGeoLocations(geoLocations))
    }

    fun onItineraryMeetingPointClick(holder: ChangeMeetingPointDataHolder) {
        events.trySend(CalneVanUiEvent.OpenMeetingPoint(holder))
    }

    /**
     * Private because it is only reached through the callback passed to
     * pricingStateUiStateBuilder.
     */
    private fun onRewardInfoClick(reward: RewardUiModel) {
        events.trySend(CalneVanUiEvent.OpenRewardInfo(reward))
    }

    companion object {
        /**
         * Kept in the companion object because the title does not depend on any instance state.
         */
        private fun screenTitle(): TextResource = TextResource(R.string.carpool_details_title)
    }
}
