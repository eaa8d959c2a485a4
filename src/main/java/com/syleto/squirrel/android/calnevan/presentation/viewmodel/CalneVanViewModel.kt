/*
 * Drives the carpool details screen. A fetch of the details runs whenever a refresh is requested
 * and a navigation input is present in the saved state, and each successful result feeds the
 * builders for the list, actions, pricing and map states. Clicks come back through callbacks
 * passed to those builders, and each answer is emitted as a one-off UiAction. Departure time edits
 * and start now requests go through their own trigger flows; their results are merged into the
 * completion, update, error and live navigation event streams. isProcessing is set before each
 * such request and cleared by its success handler or by onError.
 */
package com.syleto.squirrel.android.calnevan.presentation.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import builders.CarpoolDetailsActionsMenuUiStateBuilder
import builders.CarpoolDetailsCarpoolerUiModelsBuilder
import builders.CarpoolDetailsCarpoolerUiModelsBuilder.ContactAction
import builders.CarpoolDetailsItineraryUiModelsBuilder
import builders.CarpoolDetailsItineraryUiModelsBuilder.ClickedMeetingPoint
import builders.CarpoolDetailsMapUiStateBuilder
import builders.CarpoolDetailsPricingUiStateBuilder
import builders.CarpoolDetailsPrimaryActionsUiStateBuilder
import builders.CarpoolDetailsSecondaryActionsUiModelsBuilder
import builders.CarpoolDetailsTitleUiModelsBuilder
import builders.NavigationAppSelectionUiStateBuilder

import chat.ChatNavigation

import com.syleto.android.localdatetime.LocalDateTime
import com.syleto.squirrel.base.live.jobs.LiveWorkerScheduler

import common.Location
import common.PushNotificationEventListener

import directions.DirectionsInput

import domain.CarpoolDetails

import flows.toSharedFlow
import androidx.core.os.toStateFlow

import java.time.LocalTime
import java.time.OffsetDateTime
import java.util.Date

import kotlinx.coroutines.ExperimentalCoroutinesApi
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
import kotlinx.coroutines.launch

import legacy.LegacyNavigation

import live.LiveCarpoolNavigation

import logging.Logger

import navigation.NavigationInput

import navigationapp.NavigationApp

import resources.R

import text.StringResource

import tracking.CarpoolDetailsTracker

import uimodels.CarpoolDetailsActionsUiState
import uimodels.CarpoolDetailsMapUiState
import uimodels.CarpoolDetailsPricingUiState
import uimodels.CarpoolDetailsUiModel
import uimodels.CarpoolDetailsUiState
import uimodels.UiAction
import uimodels.UiState

import usecases.EditCarpoolDepartureTimeUseCase
import usecases.GetCarpoolDetailsUseCase
import usecases.StartCarpoolImmediatelyUseCase
import usecases.toItineraryRole

/**
 * Owns all screen state. The public flows are read through the getters and event properties, and
 * user input comes in through the public on* and request* methods.
 */
class CalneVanViewModel(
    savedStateHandle: SavedStateHandle,
    pushNotificationEventListener: PushNotificationEventListener,
    private val getCalneVanUseCase: GetCarpoolDetailsUseCase,
    private val calneVanMapUiStateBuilder: CarpoolDetailsMapUiStateBuilder,
    private val calneVanTitleUiModelsBuilder: CarpoolDetailsTitleUiModelsBuilder,
    private val calneVanCarpoolerUiModelsBuilder: CarpoolDetailsCarpoolerUiModelsBuilder,
    private val calneVanItineraryUiModelsBuilder: CarpoolDetailsItineraryUiModelsBuilder,
    private val calneVanPrimaryActionsUiStateBuilder: CarpoolDetailsPrimaryActionsUiStateBuilder,
    private val calneVanSecondaryActionsUiModelsBuilder: CarpoolDetailsSecondaryActionsUiModelsBuilder,
    private val calneVanPricingUiStateBuilder: CarpoolDetailsPricingUiStateBuilder,
    private val calneVanActionsMenuUiStateBuilder: CarpoolDetailsActionsMenuUiStateBuilder,
    private val navigationAppSelectionUiStateBuilder: NavigationAppSelectionUiStateBuilder,
    private val tracker: CarpoolDetailsTracker,
    private val editCarpoolDepartureTimeUseCase: EditCarpoolDepartureTimeUseCase,
    private val startCarpoolImmediatelyUseCase: StartCarpoolImmediatelyUseCase,
    private val liveWorkerScheduler: LiveWorkerScheduler
) : ViewModel() {

    /**
     * Each emit restarts the fetch in calneVanResult, even though the value is always Unit,
     * because a SharedFlow does not drop repeated equal values the way a StateFlow does.
     */
    private val refresh = MutableSharedFlow<Unit>(
        replay = 1 // Caches the last refresh request until a subscriber starts to listen
    )

    /**
     * Has no replay and is only collected by onError. A mapping or builder failure therefore
     * surfaces as the generic error message, and the screen keeps its last good state.
     */
    private val retryFetching = MutableSharedFlow<Unit>()

    /**
     * This block must stay below the refresh declaration. Property initializers and init blocks
     * run in source order, so placed earlier it would emit into a field that is still null. The
     * emit is not lost: refresh replays it to calneVanResult once that flow is collected.
     */
    init {
        // Requests the first fetch as soon as the ViewModel is created.
        refreshCalneVan()
        // Every received push notification event triggers a new fetch for as long as
        // viewModelScope lives.
        pushNotificationEventListener.receivedEvents().onEach {
            refreshCalneVan()
        }.launchIn(viewModelScope)
    }

    /**
     * Stays null until a NavigationInput is stored under this key, and the fetch below waits for a
     * non-null value.
     */
    private val navigationInput = savedStateHandle.getStateFlow<NavigationInput?>(key = "extra_navigation_input", initialValue = null)

    /**
     * Emits only after both refresh and a non-null input have a value, then again on each new
     * refresh or input. flatMapLatest cancels a fetch that is still running when a newer one
     * starts. Exceptions thrown by the use case are logged and emit nothing. The StateFlow starts
     * at null and runs upstream only while subscribed, so all collectors below share one fetch.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val calneVanResult = combine(refresh, navigationInput.filterNotNull()) { _, navigationInput ->
        navigationInput
    }.flatMapLatest { navigationInput ->
        getCalneVanUseCase(navigationInput)
    }.catch { throwable ->
        Logger.error(throwable, "\uD83D\uDE97 Error while fetching the carpool details")
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * Drops the initial null and failed results, so the builders only ever see successfully
     * fetched details.
     */
    private val calneVan = calneVanResult.filterNotNull().mapNotNull { it.getOrNull() }

    /**
     * When building throws, the failure is logged, onError is notified, and null is returned so
     * mapNotNull skips it. The state then keeps showing whatever it held before.
     */
    private val state = calneVan.mapNotNull {
        runCatching { buildDetailsState(it) }.onFailure { throwable ->
            Logger.error(throwable, "\uD83D\uDE97 Error while mapping the successfully fetched carpool details to UI state")
            retryFetching.emit(Unit)
        }.getOrNull()
    }.catch { throwable ->
        Logger.error(throwable, "\uD83D\uDE97 Error while mapping the successfully fetched carpool details to UI state")
        retryFetching.emit(Unit)
    }.toStateFlow(viewModelScope, LOADING_STATE)

    /**
     * Built independently of the list state, so a failure here only leaves this state without a
     * new value and sends the generic error.
     */
    private val actionsState = calneVan.map { calneVan ->
        calneVanPrimaryActionsUiStateBuilder.build(calneVan)
    }.catch { throwable ->
        Logger.error(throwable, "\uD83D\uDE97 Error while building the primary actions UI state")
        retryFetching.emit(Unit)
    }.toStateFlow(viewModelScope, null)

    /**
     * Follows the same failure path as actionsState.
     */
    private val pricingState = calneVan.map { calneVan ->
        calneVanPricingUiStateBuilder.build(calneVan)
    }.catch { throwable ->
        Logger.error(throwable, "\uD83D\uDE97 Error while building the pricing UI state")
        retryFetching.emit(Unit)
    }.toStateFlow(viewModelScope, null)

    /**
     * Follows the same failure path as actionsState.
     */
    private val mapState = calneVan.map { calneVan ->
        calneVanMapUiStateBuilder.build(calneVan)
    }.catch { throwable ->
        Logger.error(throwable, "\uD83D\uDE97 Error while building the map UI state")
        retryFetching.emit(Unit)
    }.toStateFlow(viewModelScope, null)

    /**
     * Set to true by onEditDepartureTime and onStartNowConfirmed. It is cleared by the matching
     * success handler or by any onError emission.
     */
    private val isProcessing = MutableStateFlow(false)

    /**
     * Holds the last menu or app selection UI state. It is set only through
     * updateNavigationAppSelection.
     */
    private val navigationAppSelection = MutableStateFlow<UiState?>(null)

    /**
     * Has no replay or buffer, so an action emitted while nothing collects is dropped.
     */
    private val actions = MutableSharedFlow<UiAction>()

    /**
     * Fed by onCarpoolSuccessfullyCancelled and read only by onCarpoolUpdated.
     */
    private val carpoolCancellations = MutableSharedFlow<Unit>()

    private val departureDateTimeUpdates = MutableSharedFlow<LocalTime>()

    /**
     * A newer time cancels an edit that is still in flight. The inner catch turns a thrown
     * exception into a failed Result, so the outer flow keeps running for later edits.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val departureTimeUpdates = departureDateTimeUpdates.flatMapLatest { newDepartureTime ->
        editCarpoolDepartureTimeUseCase(newDepartureTime).catch { emit(Result.failure(it)) }
    }.map { updateResult ->
        updateResult.onSuccess {
            // onSuccess and onFailure return the same Result, so this map passes each result on
            // unchanged and only adds logging and the processing reset.
            Logger.debug("\uD83D\uDE97 The carpool departure time has been successfully edited")
            isProcessing.value = false
        }.onFailure {
            // isProcessing is not cleared here, because onError does that for failed results.
            Logger.error(it, "\uD83D\uDE97 The carpool departure time could not be edited")
        }
    }.toSharedFlow(viewModelScope)

    private val startNow = MutableSharedFlow<Unit>()

    /**
     * Built like departureTimeUpdates. A second confirmation cancels a start request that is still
     * running.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val startNowResult = startNow.flatMapLatest {
        startCarpoolImmediatelyUseCase().catch { emit(Result.failure(it)) }
    }.map { startNowResult ->
        startNowResult.onSuccess {
            Logger.debug("\uD83D\uDE97 Carpool successfully started now")
            isProcessing.value = false
        }.onFailure {
            Logger.error(it, "\uD83D\uDE97 Carpool could not be started now")
        }
    }.toSharedFlow(viewModelScope)

    /**
     * Fires once per finished request of any kind, success or failure: a fetch, a time edit or a
     * start now. Only the non-null fetch results count.
     */
    val onRequestCompleted: SharedFlow<Unit> = merge(
        calneVanResult.filterNotNull(),
        departureTimeUpdates,
        startNowResult
    ).map { }.toSharedFlow(viewModelScope)

    /**
     * Start now results are not part of this stream; they lead to onLiveNavigation instead.
     */
    val onCarpoolUpdated: SharedFlow<Unit> = merge(
        carpoolCancellations,
        departureTimeUpdates.filter { it.isSuccess }
    ).map { }.toSharedFlow(viewModelScope)

    /**
     * A null result is the not-yet-fetched state, so `?.isFailure == true` excludes it. Every
     * error clears isProcessing. Successful requests clear it in their own success handlers.
     */
    val onError: SharedFlow<StringResource> = merge(
        retryFetching,
        calneVanResult.filter { it?.isFailure == true },
        departureTimeUpdates.filter { it.isFailure },
        startNowResult.filter { it.isFailure }
    ).map { StringResource(R.string.generic_error) }
        .onEach { isProcessing.value = false }.toSharedFlow(viewModelScope)

    /**
     * Either trigger opens live navigation: details that are already Started, or a successful
     * start now with the current details. Each emission schedules the worker again.
     */
    val onLiveNavigation: SharedFlow<LiveCarpoolNavigation.Input> = merge(
        calneVan.filter { it.status is CarpoolDetails.Status.Started },
        startNowResult.filter { it.isSuccess }.map { calneVan.first() }
    ).map { details -> details.toNavigationInput() }.onEach {
        // Runs for every emission, so opening a Started carpool again schedules the worker again.
        Logger.debug("\uD83D\uDE97 Scheduling an immediate verification of the next 'Live Carpool' departure date/time")
        liveWorkerScheduler.schedule()
    }.toSharedFlow(viewModelScope)

    /**
     * LOADING_STATE is handed to the state flow when it is created.
     */
    fun getState(): StateFlow<CarpoolDetailsUiState> = state

    fun getNavigationAppSelection(): StateFlow<UiState?> = navigationAppSelection

    fun getActions(): SharedFlow<UiAction> = actions

    fun getActionsState(): StateFlow<CarpoolDetailsActionsUiState?> = actionsState

    fun getPricingState(): StateFlow<CarpoolDetailsPricingUiState?> = pricingState

    fun getMapState(): StateFlow<CarpoolDetailsMapUiState?> = mapState

    fun getProcessingState(): StateFlow<Boolean> = isProcessing

    /**
     * Called once the cancellation itself has completed. The emit reaches observers through
     * onCarpoolUpdated.
     */
    fun onCarpoolSuccessfullyCancelled() {
        Logger.info("\uD83D\uDE97 Carpool has been successfully cancelled")
        viewModelScope.launch {
            carpoolCancellations.emit(Unit)
        }
    }

    /**
     * Receives the three menu callbacks, so the edit, cancel and start now entries lead back into
     * this ViewModel. A build failure is logged and routed to onError.
     */
    fun onShowCarpoolActionsMenu(calneVan: CarpoolDetails) {
        runCatching {
            updateNavigationAppSelection(
                calneVanActionsMenuUiStateBuilder.build(
                    calneVan,
                    ::onEditDepartureTimeRequested,
                    ::requestCarpoolCancellation,
                    ::requestStartingNow
                )
            )
        }.onFailure {
            Logger.error(it, "\uD83D\uDE97 Error while building the actions menu UI state")
            // launch is needed because emit suspends and this method is a plain function.
            viewModelScope.launch {
                retryFetching.emit(Unit)
            }
        }
    }

    /**
     * Records the tracking event before the chat action is emitted.
     */
    fun onInterlocutorSelected(interlocutorId: String) {
        tracker.onInterlocutorSelectionRequested()
        val chat = ChatNavigation.Input.Interlocutor(
            interlocutorId
        )
        emitActionResponse(
            UiAction.OpenChat(
                chat
            )
        )
    }

    /**
     * Only Message produces a UI action. Phone is tracked and logged but opens nothing.
     */
    fun onContactAction(action: ContactAction) {
        tracker.onInterlocutorContactActivationRequested()
        when (action) {
            is ContactAction.Message -> {
                emitActionResponse(
                    UiAction.OpenChatWithCarpooler(
                        action.carpoolerId,
                        action.carpoolId
                    )
                )
            }
            is ContactAction.Phone -> Logger.warn("\uD83D\uDE97 Cannot contact carpooler by phone with number %s", action.phoneNumber)
        }
    }

    /**
     * The tracking event is sent even when the input is null. A null result from the builder
     * leaves the current selection and actions untouched.
     */
    fun onNavigationAppSelected(navigationAppSelectionInput: NavigationApp.SelectionInput?) {
        tracker.onNavigationAppSelectionRequested()
        if (navigationAppSelectionInput == null) {
            Logger.warn("\uD83D\uDE97 Couldn't build the necessary navigation app input")
        } else {
            val builtNavigationAppSelection = navigationAppSelectionUiStateBuilder.build(
                navigationAppSelectionInput,
                ::onNavigationInput
            )
            if (builtNavigationAppSelection != null) updateNavigationAppSelection(builtNavigationAppSelection)
        }
    }

    /**
     * Processing is flagged at once, before the emit coroutine runs, so the UI can show progress
     * without delay.
     */
    fun onEditDepartureTime(newDepartureTime: LocalTime) {
        isProcessing.value = true
        viewModelScope.launch {
            departureDateTimeUpdates.emit(newDepartureTime)
        }
    }

    fun onNavigationAppIntentBuilt(navigationAppIntentBuilder: NavigationApp.IntentBuilder) {
        emitActionResponse(UiAction.LaunchNavigationAppIntentRequested(navigationAppIntentBuilder))
    }

    /**
     * Only a meeting point with details is tracked and shown in full. Any other click opens maps
     * at the point's location.
     */
    fun onMeetingPointClicked(clickedMeetingPoint: ClickedMeetingPoint) {
        val uiAction = if (clickedMeetingPoint.hasDetails) {
            tracker.onMeetingPointSelectionRequested()
            UiAction.ShowMeetingPoint(clickedMeetingPoint.meetingPoint)
        } else UiAction.NavigateOnMaps(clickedMeetingPoint.location)
        emitActionResponse(uiAction)
    }

    /**
     * Passed as the navigation callback both to the itinerary builder and to the navigation app
     * selection builder.
     */
    fun onNavigationInput(navigationInput: DirectionsInput.Data) {
        tracker.onNavigationAppSelected()
        emitActionResponse(UiAction.CreateNavigationAppIntentRequested(navigationInput))
    }

    fun onLocationClicked(location: Location) {
        emitActionResponse(UiAction.NavigateOnMaps(location))
    }

    /**
     * The tracking event fires before the early return, so it is recorded even when no destination
     * exists and no action is emitted.
     */
    fun onLegacyNavigationInput(legacyNavigationInput: LegacyNavigation.Input) {
        tracker.onLegacyNavigationAppSelected()

        val destinationLatLng = legacyNavigationInput.destinationLatLng ?: return

        val paywallNavigationInput = LegacyNavigation.PaywallInput(
            legacyNavigationInput.isPaywallEnabled,
            destinationLatLng
        )

        emitActionResponse(UiAction.LegacyOpenNavigation(legacyNavigationInput, paywallNavigationInput))
    }

    /**
     * Maps the details to the live navigation input. The role comes from toItineraryRole.
     */
    private fun CarpoolDetails.toNavigationInput(): LiveCarpoolNavigation.Input =
        LiveCarpoolNavigation.Input(
            id,
            meetingInformation.location,
            toItineraryRole(),
            ridesharingProduct,
            false
        )

    /**
     * The list keeps this order: title, carpooler, itinerary, then secondary actions. If any
     * builder throws, the whole state build fails and is handled in state.
     */
    private fun buildDetailsState(calneVan: CarpoolDetails) = CarpoolDetailsUiState(
        buildList {
            addAll(calneVanTitleUiModelsBuilder.build(calneVan))
            addAll(
                calneVanCarpoolerUiModelsBuilder.build(
                    calneVan,
                    ::onInterlocutorSelected,
                    ::onContactAction,
                    ::onShowCarpoolActionsMenu
                )
            )
            addAll(
                calneVanItineraryUiModelsBuilder.build(
                    calneVan,
                    ::onLocationClicked,
                    ::onNavigationInput,
                    ::onMeetingPointClicked
                )
            )
            addAll(
                calneVanSecondaryActionsUiModelsBuilder.build(
                    calneVan,
                    ::requestCarpoolCancellation
                )
            )
        }
    )

    /**
     * Cancellable carpools ask for cancellation directly. Editable ones first ask for an edit,
     * using price, role and product. Started, Other and Closed only log a warning.
     */
    fun requestCarpoolCancellation(calneVan: CarpoolDetails) {
        Logger.debug("\uD83D\uDE97 Requesting cancellation for carpool with id %s...", calneVan.id)
        when (calneVan.status) {
            is CarpoolDetails.Status.Cancellable -> {
                emitActionResponse(
                    UiAction.RequestCarpoolCancellation(
                        calneVan.id,
                        calneVan.toItineraryRole()
                    )
                )
            }
            is CarpoolDetails.Status.Editable -> {
                emitActionResponse(
                    UiAction.RequestCarpoolEditionBeforeCancellation(
                        calneVan.price,
                        calneVan.toItineraryRole(),
                        calneVan.ridesharingProduct
                    )
                )
            }
            is CarpoolDetails.Status.Started,
            is CarpoolDetails.Status.Other,
            is CarpoolDetails.Status.Closed -> Logger.warn("\uD83D\uDE97 Carpool with id %s cannot be cancelled", calneVan.id)
        }
    }

    /**
     * Emits the departure date-time for the edit request. The carpool itself is only used for
     * logging.
     */
    fun onEditDepartureTimeRequested(calneVan: CarpoolDetails) {
        Logger.debug("\uD83D\uDE97 Requesting departure time update for carpool with id %s...", calneVan.id)
        emitActionResponse(
            UiAction.RequestCarpoolDepartureTimeEdition(
                calneVan.departure.dateTime.toLocalDateTime()
            )
        )
    }

    private fun OffsetDateTime.toLocalDateTime() = LocalDateTime.create(Date.from(toInstant()))

    /**
     * The tracking event fires for all three cases, including Disabled, which emits nothing.
     */
    fun requestStartingNow(calneVan: CarpoolDetails) {
        Logger.debug("\uD83D\uDE97 Requesting immediate departure for carpool with id %s...", calneVan.id)
        tracker.onCarpoolStartNowRequested()
        when (calneVan.startNow) {
            is CarpoolDetails.StartNow.Available -> {
                // The confirmation carries onStartNowConfirmed as its confirm callback, so
                // accepting it starts the startNow request chain.
                emitActionResponse(
                    UiAction.RequestCarpoolStartingNowConfirmation(
                        StringResource(R.string.start_now_confirmation_title),
                        StringResource(R.string.start_now_confirmation_body),
                        StringResource(R.string.start_now_confirmation_confirm),
                        StringResource(R.string.start_now_confirmation_cancel),
                        ::onStartNowConfirmed
                    )
                )
            }
            is CarpoolDetails.StartNow.Unavailable -> {
                emitActionResponse(
                    UiAction.InformStartingNowIsNotAllowed(
                        StringResource(R.string.start_now_not_allowed_title),
                        StringResource(R.string.start_now_not_allowed_body),
                        StringResource(R.string.start_now_not_allowed_dismiss)
                    )
                )
            }
            is CarpoolDetails.StartNow.Disabled -> {
                Logger.warn("\uD83D\uDE97 Immediate departure action is disabled for carpool with id %s", calneVan.id)
            }
        }
    }

    /**
     * Each action gets its own coroutine, because emit suspends until collectors take the value.
     */
    private fun emitActionResponse(action: UiAction) {
        viewModelScope.launch {
            actions.emit(action)
        }
    }

    /**
     * The value is set synchronously, before the action coroutine runs. A collector reacting to
     * NavigationAppSelectionRequested therefore reads the new selection.
     */
    private fun updateNavigationAppSelection(navigationAppSelection: UiState) {
        this.navigationAppSelection.value = navigationAppSelection
        emitActionResponse(UiAction.NavigationAppSelectionRequested)
    }

    /**
     * A success flows through startNowResult into onLiveNavigation. A failure goes to onError,
     * which clears isProcessing.
     */
    fun onStartNowConfirmed() {
        tracker.onCarpoolStartNowConfirmed()
        isProcessing.value = true
        viewModelScope.launch {
            startNow.emit(Unit)
        }
    }

    /**
     * Public, so the screen can re-fetch at any time. Each call restarts the fetch through
     * refresh.
     */
    fun refreshCalneVan() {
        viewModelScope.launch {
            refresh.emit(Unit)
        }
    }

    companion object {
        /**
         * A single Loading model, shown until the first successful build replaces it.
         */
        private val LOADING_STATE = CarpoolDetailsUiState(listOf(CarpoolDetailsUiModel.Loading))
    }
}
