/*
 * Shows one carpool's details screen and turns user actions on it into one-off UI events. A
 * refresh trigger and the navigation input from saved state drive the details use case. Each
 * successful result feeds the list, map, pricing and primary-action states through their builders.
 * Departure-time edits and immediate-start confirmations go through their own use cases, wait for
 * loaded details, and refresh on success. A shared loading flag is set when either request starts
 * and is cleared on success or on any error. Callbacks passed to the builders send navigation,
 * contact and cancellation requests to the UI through a single action-response stream.
 */
package com.syleto.squirrel.android.triprequest.presentation.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import builder.ActionsMenuUiStateBuilder
import builder.CarpoolerUiModelsBuilder
import builder.ItineraryUiModelsBuilder
import builder.MapUiStateBuilder
import builder.NavigationAppSelectionUiStateBuilder
import builder.PricingUiStateBuilder
import builder.PrimaryActionsUiStateBuilder
import builder.SecondaryActionsUiModelsBuilder
import builder.TitleUiModelsBuilder
import carpool.CalneVan
import com.syleto.android.localdatetime.LocalDateTime
import core.PushNotificationEventListener
import core.UserLocation
import flowext.toSharedFlow
import androidx.core.os.toStateFlow
import itinerary.ItineraryNavigationInput
import java.time.LocalTime
import java.time.OffsetDateTime
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import livenavigation.LiveNavigationScreen
import messaging.MessagingScreen
import navigation.CalneVanNavigationInput
import navigationapp.NavigationApp
import profile.ProfileNavigation
import resources.R
import text.TextResource
import timber.log.Timber
import uimodel.BottomSheetUiState
import uimodel.CarpoolDetailsItem
import uimodel.CarpoolItemState
import uimodel.ItemWithAction
import uimodel.MapUiState
import uimodel.PricingUiState
import uimodel.PrimaryActionsUiState
import usecase.EditCarpoolDepartureTimeUseCase
import usecase.GetCarpoolDetailsUseCase
import usecase.StartCarpoolImmediatelyUseCase
import usecase.userRole

class CalneVanViewModel(
    savedStateHandle: SavedStateHandle,
    pushNotificationEventListener: PushNotificationEventListener,
    private val getCalneVanUseCase: GetCarpoolDetailsUseCase,
    private val calneVanMapUiStateBuilder: MapUiStateBuilder,
    private val calneVanTitleUiModelsBuilder: TitleUiModelsBuilder,
    private val calneVanCarpoolerUiModelsBuilder: CarpoolerUiModelsBuilder,
    private val calneVanItineraryUiModelsBuilder: ItineraryUiModelsBuilder,
    private val calneVanPrimaryActionsUiStateBuilder: PrimaryActionsUiStateBuilder,
    private val calneVanSecondaryActionsUiModelsBuilder: SecondaryActionsUiModelsBuilder,
    private val calneVanPricingUiStateBuilder: PricingUiStateBuilder,
    private val calneVanActionsMenuUiStateBuilder: ActionsMenuUiStateBuilder,
    private val navigationAppSelectionUiStateBuilder: NavigationAppSelectionUiStateBuilder,
    private val editCarpoolDepartureTimeUseCase: EditCarpoolDepartureTimeUseCase,
    private val startCarpoolImmediatelyUseCase: StartCarpoolImmediatelyUseCase
) : ViewModel() {
    // Replays the last refresh request so the details are loaded once they are observed
    private val refreshTrigger = MutableSharedFlow<Unit>(replay = 1)

    /**
     * The init block runs in declaration order, so refreshTrigger must stay declared above it.
     * Every push-notification event forces a reload for as long as the view model lives.
     */
    init {
        refreshCalneVan()
        pushNotificationEventListener.observeEvents().onEach {
            refreshCalneVan()
        }.launchIn(viewModelScope)
    }

    /**
     * Stays null until the "extra_navigation_input" key is set; filterNotNull below keeps anything
     * from loading before then.
     */
    private val navigationInput: StateFlow<CalneVanNavigationInput?> =
        savedStateHandle.getStateFlow("extra_navigation_input", null)

    /**
     * Combine emits each time either source emits, so every refresh (even a repeated Unit) or a
     * new input re-runs the use case. flatMapLatest cancels a load still in flight. The value is
     * null until the first result and again while no one is subscribed.
     */
    private val calneVanResult = combine(refreshTrigger, navigationInput.filterNotNull()) { _, input -> input }
        .flatMapLatest { input -> getCalneVanUseCase.execute(input) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * Failures and the initial null are dropped here, so consumers of this flow see only
     * successfully loaded details, and an error keeps the last good details on screen.
     */
    private val calneVanFlow: Flow<CalneVan> = calneVanResult
        .mapNotNull { it?.getOrNull() }

    /**
     * Starts with a single Loading item and is rebuilt from scratch for each successful load.
     */
    val calneVanUiState: StateFlow<CarpoolItemState> = calneVanFlow
        .map { buildCalneVanUiState(it) }
        .toStateFlow(viewModelScope, INITIAL_STATE)

    val mapUiState: StateFlow<MapUiState?> = calneVanFlow
        .map { calneVanMapUiStateBuilder.build(it) }
        .toStateFlow(viewModelScope, null)

    val pricingUiState: StateFlow<PricingUiState?> = calneVanFlow
        .map { calneVanPricingUiStateBuilder.build(it) }
        .toStateFlow(viewModelScope, null)

    val primaryActionsUiState: StateFlow<PrimaryActionsUiState?> = calneVanFlow
        .map { calneVanPrimaryActionsUiStateBuilder.build(it) }
        .toStateFlow(viewModelScope, null)

    /**
     * Shared loading flag for both the departure-time edit and the immediate start. It is set to
     * true by the request methods and reset on success or in onError.
     */
    private val startingNowInProgress = MutableStateFlow(false)

    private val actionResponseFlow = MutableSharedFlow<ItemWithAction>()

    private val bottomSheetState = MutableStateFlow<BottomSheetUiState?>(null)

    private val carpoolCancellations = MutableSharedFlow<Unit>()

    // Emits the new desired departure time for the carpool
    private val departureTimeEdits = MutableSharedFlow<LocalTime>()

    /**
     * Each new time cancels an edit still running. calneVanFlow.first() suspends until details
     * have loaded once. The inner catch turns a thrown exception into Result.failure, so one
     * failure does not end this stream. Later edits still work, and onError receives the failure.
     */
    private val departureTimeEdition = departureTimeEdits
        .flatMapLatest { newDepartureTime ->
            editCarpoolDepartureTimeUseCase.execute(calneVanFlow.first(), newDepartureTime)
                .catch { emit(Result.failure(it)) }
        }
        .map { result ->
            result.onSuccess {
                // On success the loading flag is cleared first, then a reload is requested so the
                // screen shows the server's new time.
                startingNowInProgress.update { false }
                refreshCalneVan()
            }
        }
        .toSharedFlow(viewModelScope)

    // Emits the user confirmation to start the carpool immediately
    private val startNowConfirmations = MutableSharedFlow<Unit>()

    /**
     * Same shape as the departure-time edit: it waits for the first loaded details, turns
     * exceptions into failures, and reloads on success.
     */
    private val immediateStart = startNowConfirmations
        .flatMapLatest {
            startCarpoolImmediatelyUseCase.execute(calneVanFlow.first())
                .catch { emit(Result.failure(it)) }
        }
        .map { result ->
            result.onSuccess {
                startingNowInProgress.update { false }
                refreshCalneVan()
            }
        }
        .toSharedFlow(viewModelScope)

    /**
     * Fires once for every successful load, edit or immediate start, with the result reduced to
     * Unit.
     */
    val onRequestSucceeded: SharedFlow<Unit> = merge(
        calneVanResult.filter { it?.isSuccess == true },
        departureTimeEdition.filter { it.isSuccess },
        immediateStart.filter { it.isSuccess }
    ).map { }
        .toSharedFlow(viewModelScope)

    /**
     * Fires after a cancellation is reported or after a departure time is edited successfully. A
     * successful immediate start does not trigger it.
     */
    val onCarpoolUpdated: SharedFlow<Unit> = merge(
        carpoolCancellations,
        departureTimeEdition.filter { it.isSuccess }
    ).map { }
        .toSharedFlow(viewModelScope)

    /**
     * Every failure, whatever its cause, becomes the same generic message. The loading flag is
     * also cleared, so a failed request does not leave the spinner running.
     */
    val onError: SharedFlow<TextResource> = merge(
        calneVanResult.mapNotNull { it?.exceptionOrNull() },
        departureTimeEdition.mapNotNull { it.exceptionOrNull() },
        immediateStart.mapNotNull { it.exceptionOrNull() }
    ).map { TextResource(R.string.error_generic) }
        .onEach { startingNowInProgress.update { false } }
        .toSharedFlow(viewModelScope)

    // Opens live navigation for an ongoing carpool or once it has been started
    val onLiveNavigation: SharedFlow<LiveNavigationScreen.Input> = merge(
        calneVanFlow.filter { it.isOngoing },
        immediateStart.filter { it.isSuccess }.map { calneVanFlow.first() }
    ).map { details -> details.toLiveNavigationInput() }
        .toSharedFlow(viewModelScope)

    /**
     * Backed by a MutableSharedFlow with no replay, so an action emitted while nothing collects is
     * dropped.
     */
    val actionResponse: SharedFlow<ItemWithAction>
        get() = actionResponseFlow

    val isLoading: StateFlow<Boolean>
        get() = startingNowInProgress

    val bottomSheetUiState: StateFlow<BottomSheetUiState?>
        get() = bottomSheetState

    /**
     * List order is display order: titles, then carpoolers, then itinerary, then secondary
     * actions. Each builder gets this view model's handlers as callbacks.
     */
    private fun buildCalneVanUiState(calneVan: CalneVan): CarpoolItemState {
        val items = buildList<CarpoolDetailsItem> {
            addAll(calneVanTitleUiModelsBuilder.build(calneVan))
            addAll(
                calneVanCarpoolerUiModelsBuilder.build(
                    calneVan,
                    ::onContactCarpooler,
                    ::onCarpoolerAction,
                    ::onNavigationInput
                )
            )
            addAll(
                calneVanItineraryUiModelsBuilder.build(
                    calneVan,
                    ::onItineraryAction,
                    ::onLocationClicked,
                    ::onNavigationRequested
                )
            )
            addAll(calneVanSecondaryActionsUiModelsBuilder.build(calneVan, ::onCancelCarpool))
        }
        return CarpoolItemState(items)
    }

    /**
     * Collectors of onCarpoolUpdated are notified through carpoolCancellations. This method does
     * not reload the details itself.
     */
    fun onCarpoolSuccessfullyCancelled() {
        Timber.i("\ud83d\udd0d Carpool has been successfully cancelled")
        viewModelScope.launch { carpoolCancellations.emit(Unit) }
    }

    fun onContactCarpooler(interlocutorId: String) =
        emitActionResponse(ItemWithAction.ContactByMessage(MessagingScreen.Input.Interlocutor(interlocutorId)))

    /**
     * Only Directions produces a UI action; a Phone action is just logged.
     */
    fun onCarpoolerAction(action: CarpoolerUiModelsBuilder.CarpoolerAction) {
        when (action) {
            is CarpoolerUiModelsBuilder.CarpoolerAction.Directions -> emitActionResponse(
                ItemWithAction.MeetingPoint(action.meetingPoint, action.navigationAppInput)
            )

            is CarpoolerUiModelsBuilder.CarpoolerAction.Phone -> Timber.w("\ud83d\udd0d Cannot contact carpooler by phone with number %s", action.phoneNumber)
        }
    }

    /**
     * A null input is only logged. A null state from the builder is ignored without a log.
     */
    fun onNavigationAppSelected(input: NavigationApp.Input?) {
        if (input == null) {
            Timber.w("\ud83d\udd0d Couldn't build the necessary navigation app input")
        } else {
            val state = navigationAppSelectionUiStateBuilder.build(input, ::onNavigationAppIntent)
            if (state != null) {
                updateState(state)
            }
        }
    }

    /**
     * The flag is raised before the emit, so the UI shows loading while the edit waits for details
     * and runs.
     */
    fun onEditDepartureTime(newDepartureTime: LocalTime) {
        startingNowInProgress.update { true }
        viewModelScope.launch {
            departureTimeEdits.emit(newDepartureTime)
        }
    }

    fun onLocationClicked(location: UserLocation) =
        emitActionResponse(ItemWithAction.Location(location))

    /**
     * When shouldNavigate is true, the UI is sent the navigation-app input; when it is false, the
     * UI is sent only the location.
     */
    fun onItineraryAction(args: ItineraryUiModelsBuilder.ItineraryAction) {
        emitActionResponse(
            when (args.shouldNavigate) {
                true -> ItemWithAction.ItineraryNavigation(args.navigationAppInput)
                false -> ItemWithAction.Location(args.location)
            }
        )
    }

    fun onNavigationAppIntent(navigationAppIntentBuilder: NavigationApp.IntentBuilder) =
        emitActionResponse(ItemWithAction.NavigationAppIntent(navigationAppIntentBuilder))

    fun onNavigationInput(navigationInput: ProfileNavigation.Input) =
        emitActionResponse(ItemWithAction.Navigation(navigationInput))

    fun onNavigationRequested(navigationInput: ItineraryNavigationInput) =
        emitActionResponse(ItemWithAction.NavigationRequest(navigationInput))

    /**
     * The response depends on the cancellation status. Cancellable sends a direct request with the
     * carpool id and role. Warning sends a callback request carrying the request id, role and trip
     * id. Started, Finished and Cancelled are only logged.
     */
    fun onCancelCarpool(calneVan: CalneVan) {
        Timber.d("\ud83d\udd0d Requesting cancellation for carpool with id %s...", calneVan.id)
        when (calneVan.cancellationStatus) {
            is CalneVan.Status.Cancellable -> emitActionResponse(
                ItemWithAction.CancellationRequest(calneVan.id, calneVan.userRole())
            )

            is CalneVan.Status.Warning -> emitActionResponse(
                ItemWithAction.CancellationRequestCallback(
                    calneVan.requestId,
                    calneVan.userRole(),
                    calneVan.tripId
                )
            )

            is CalneVan.Status.Started,
            is CalneVan.Status.Finished,
            is CalneVan.Status.Cancelled -> Timber.w("\ud83d\udd0d Carpool with id %s cannot be cancelled", calneVan.id)
        }
    }

    /**
     * Seeds the time picker with the first location's departure time, converted through
     * toLocalDateTime.
     */
    fun onEditDepartureTimeRequested(calneVan: CalneVan) {
        Timber.d("\ud83d\udd0d Requesting departure time update for carpool with id %s...", calneVan.id)
        emitActionResponse(ItemWithAction.DepartureTime(toLocalDateTime(calneVan.firstLocation.departureTime)))
    }

    /**
     * Builds the actions menu sheet. Its edit, cancel and start-now entries call back into the
     * handlers below, each with the carpool the menu was built for.
     */
    fun onPrimaryActionClicked(calneVan: CalneVan) {
        updateState(
            calneVanActionsMenuUiStateBuilder.build(
                calneVan,
                ::onEditDepartureTimeRequested,
                ::onCancelCarpool,
                ::onImmediateDepartureRequested
            )
        )
    }

    /**
     * Available asks for confirmation and starts only if the user accepts, through
     * onStartNowConfirmed. Unavailable shows an informational dialog. Disabled is only logged.
     */
    fun onImmediateDepartureRequested(calneVan: CalneVan) {
        Timber.d("\ud83d\udd0d Requesting immediate departure for carpool with id %s...", calneVan.id)
        when (calneVan.departure) {
            is CalneVan.Departure.Available -> {
                emitActionResponse(
                    ItemWithAction.ImmediateDeparture(
                        title = TextResource(R.string.action_start_now),
                        message = TextResource(R.string.render_publish_action_leave),
                        primaryAction = TextResource(R.string.renderer_button_cta_accept),
                        secondaryAction = TextResource(R.string.renderer_button_cta_refuse),
                        onAccepted = ::onStartNowConfirmed
                    )
                )
            }

            is CalneVan.Departure.Unavailable -> {
                emitActionResponse(
                    ItemWithAction.ImmediateDepartureError(
                        title = TextResource(R.string.start_now_unavailable_title),
                        message = TextResource(R.string.start_now_unavailable_message),
                        primaryAction = TextResource(R.string.view_trip_request_bookings_request_info_got_it)
                    )
                )
            }

            is CalneVan.Departure.Disabled -> Timber.w("\ud83d\udd0d Immediate departure action is disabled for carpool with id %s", calneVan.id)
        }
    }

    /**
     * Raises the loading flag, then feeds immediateStart. Success there also reloads the details
     * and opens live navigation.
     */
    fun onStartNowConfirmed() {
        startingNowInProgress.update { true }
        viewModelScope.launch { startNowConfirmations.emit(Unit) }
    }

    /**
     * Because refreshTrigger replays its last value, a refresh emitted before anyone observes
     * still starts the first load on subscription.
     */
    fun refreshCalneVan() {
        viewModelScope.launch { refreshTrigger.emit(Unit) }
    }

    /**
     * Each emission runs in its own coroutine, so callers such as builder callbacks return at
     * once. Emissions can therefore be delivered in a different order than they were requested.
     */
    private fun emitActionResponse(actionResponse: ItemWithAction) {
        viewModelScope.launch {
            actionResponseFlow.emit(actionResponse)
        }
    }

    /**
     * The new sheet state is stored before Close is emitted, so a collector that handles Close
     * already sees the replacement sheet.
     */
    private fun updateState(state: BottomSheetUiState) {
        bottomSheetState.update { state }
        emitActionResponse(ItemWithAction.Close)
    }

    /**
     * Only the instant is kept: 09:00+02:00 and 07:00Z convert to the same Date, whatever offset
     * the input carried.
     */
    private fun toLocalDateTime(dateTime: OffsetDateTime): LocalDateTime =
        LocalDateTime.create(Date.from(dateTime.toInstant()))

    private fun CalneVan.toLiveNavigationInput(): LiveNavigationScreen.Input =
        LiveNavigationScreen.Input(id, itinerary.id, userRole(), tripId, false)

    companion object {
        // Shown until the first successful load, and kept if every load fails.
        private val INITIAL_STATE = CarpoolItemState(listOf(CarpoolDetailsItem.Loading))
    }
}
