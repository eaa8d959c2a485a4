/*
 * Holds the planning screen's state and turns its clicks into tracking calls, use-case requests
 * and one-shot navigation or message events. The planning from getPlanningUseCase is held in
 * planningState, shared under flowRestarter. Success states are mapped with actionsHandler into
 * state, error states become messages on error, and invalid-token states become invalidAuthToken.
 * Short-lived edits, such as showing the time picker or marking actions loading, are pushed into
 * stateUpdates as copies of state.value and merged with the mapped planning. Trip changes (role
 * switch, enable, disable, remove, new departure time, start now) follow one pattern: a coroutine
 * whose exception handler posts the default error, a when over the result, and restartPlanning on
 * success.
 */
package planning.viewmodel

import app.network3.TestableCallback
import app.carpool.navigation.AcceptedCarpoolsContract
import app.carpool.navigation.CalneVanContract
import app.carpool.navigation.PendingCarpoolsContract
import chooseroute.contract.ChooseRouteForTripContract
import planning.interactor.DepartureTimeChecker
import planning.interactor.DisableTripUseCase
import planning.interactor.EditDepartureTimeUseCase
import planning.interactor.EnableTripUseCase
import planning.interactor.PlanningUseCase
import planning.interactor.RemoveCustomTripUseCase
import planning.interactor.StartCarpoolImmediatelyUseCase
import planning.interactor.SwitchToDriverRoleForTripUseCase
import planning.interactor.SwitchToPassengerRoleForTripUseCase
import trip.navigation.EditTripScheduleContract
import livetime.TripLiveTimeChecker
import app.navigation8.LiveCarpoolNavigationContract
import pixar.loader.LoaderUiModel
import banner.mapping.PlanningEntryMapper
import banner.mapping.SearchArgsMapper
import app.carpool2.PlanningLiveRedirection
import model.TripOption
import app.carpool3.SubscriptionSuggestionSource
import app.quickstart.common.ExtraResourceIds
import planning.interactor2.GetTripScheduleAction
import planning.interactor2.TripScheduleState
import androidx.core.os.SharingRestartable
import androidx.core.os.defaultSharingStarted
import androidx.core.os.sharingRestartable
import androidx.core.os.shareWithDefault
import androidx.core.os.stateInDefault
import text.SimpleTextResource
import text.TextResource
import app.analytics2.PlanningAnalyticsTracker
import app.planning.PlanningTripUiModel
import trip.route.TripRouteContract
import app.carpool.quickstart.DepartureTimeSelectionUiModel
import app.carpool.quickstart.PlanningEntryUiModel
import app.carpool.quickstart.PlanningUiState
import app.carpool.quickstart.SearchResultsNavigationInfoUiModel
import app.carpool.quickstart.StartNowUiModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import java.time.LocalTime

/**
 * getPlanningUseCase is a plain constructor parameter, not a property, because it is read only
 * once, to build planningState. Every other dependency is kept and called from the click handlers
 * below.
 */
class PlanningViewModel(
    getPlanningUseCase: PlanningUseCase,
    private val checkLiveTime: TripLiveTimeChecker,
    private val removeCustomTripUseCase: RemoveCustomTripUseCase,
    private val disableTripUseCase: DisableTripUseCase,
    private val enableTripUseCase: EnableTripUseCase,
    private val editDepartureTimeUseCase: EditDepartureTimeUseCase,
    private val isDepartureDateTimeValidUseCase: DepartureTimeChecker,
    private val switchToDriverRoleForTripUseCase: SwitchToDriverRoleForTripUseCase,
    private val switchToPassengerRoleForTripUseCase: SwitchToPassengerRoleForTripUseCase,
    private val getScheduleEditionStateUseCase: GetTripScheduleAction,
    private val startCarpoolImmediatelyUseCase: StartCarpoolImmediatelyUseCase,
    private val planningMapper: PlanningEntryMapper,
    private val tracker: PlanningAnalyticsTracker,
    private val preferenceRepository: SubscriptionSuggestionSource,
    private val planningSearchArgsMapper: SearchArgsMapper
) : ViewModel() {

    /**
     * Passed as the SharingStarted of planningState, so restartPlanning's call to restart acts on
     * the same sharing that feeds the screen. No other flow here uses it.
     */
    private val flowRestarter: SharingRestartable = defaultSharingStarted.sharingRestartable()

    /** The clicks of the planning's headers, cards and options, as the mapper hands them to the screen. */
    private val actionsHandler = PlanningEntryMapper.PlanningEntryActionsHandler(
        onHeaderScheduleModificationButtonClick = ::onScheduleEditionClick,
        onPendingRequestsHeaderClick = ::onPendingRequestsHeaderClick,
        onScheduleDetailsClick = ::onPlanningScreenShown,
        onOptionClick = ::onTripOptionSelected,
        onPendingRequestsClick = ::onPendingRequestsClick,
        onCalneVanClick = ::onCalneVanClick,
        onMultipleAcceptedRequestsClick = ::onMultipleAcceptedRequestsClick,
        onLiveClick = ::onLiveClick,
        onSwitchToPassengerRoleClick = ::onSwitchToPassengerRoleClick,
        onCustomTripSearchResultsClick = ::onCustomTripSearchResultsClick,
        onSearchResultsClick = ::onSearchResultsClick,
        onStartNowClick = ::onStartNowInitiated,
        onDeclarePickupClick = ::onDeclarePickupClick,
        onSchedulePublicationCardClick = ::onSchedulePublicationCardClick,
        onScheduleEdition = ::onScheduleEdition,
    )

    // Planning state
    private val planningState: StateFlow<PlanningUseCase.PlanningState?> =
        getPlanningUseCase.getPlanning()
            .stateIn(viewModelScope, flowRestarter, null)

    /**
     * Each value pushed here is a whole PlanningUiState: a copy of state.value with one field
     * changed. It is not a partial patch, so whatever state held at the moment of the copy is
     * carried along.
     */
    private val stateUpdates = MutableSharedFlow<PlanningUiState>()

    /**
     * Only success states are mapped. The null start value, error states and invalid-token states
     * never reach state; the latter two are routed to error and invalidAuthToken below.
     */
    private val planningUiStates: Flow<PlanningUiState> = planningState
        .filterIsInstance<PlanningUseCase.PlanningState.PlanningSuccessState>()
        .map { planningMapper.map(it.planning, actionsHandler) }

    /**
     * Starts as a full-screen loader until either source emits. Because the two sources are
     * merged, state holds whichever emitted last. A new mapped planning replaces a local edit, and
     * a local edit replaces the mapped planning it was copied from.
     */
    val state: StateFlow<PlanningUiState> = merge(planningUiStates, stateUpdates).stateInDefault(
        viewModelScope,
        PlanningUiState(
            content = PlanningUiState.Content.Loading(
                uiModel = LoaderUiModel.FullScreen()
            )
        )
    )

    /**
     * Private source for messages raised by the click handlers, always through emitTextMessage. It
     * is merged with the planning's own error states into error.
     */
    private val _error = MutableSharedFlow<TextResource>()
    /**
     * A planning error state carries no text of its own here, so each one is shown as the default
     * error message. Messages pushed into _error keep their own text, for example a server message
     * from a failed departure-time edit.
     */
    val error: SharedFlow<TextResource> = merge(
        planningState
            .filterIsInstance<PlanningUseCase.PlanningState.PlanningErrorState>()
            .map { SimpleTextResource(ExtraResourceIds.defaultErrorMessage) },
        _error
    ).shareWithDefault(viewModelScope)

    /**
     * Fed by every handler whose use case answers InvalidAuthToken, alongside the planning's own
     * invalid-token state.
     */
    private val _invalidAuthToken = MutableSharedFlow<Unit>()
    /**
     * map { } drops the planning state object, so both sources come out as the same Unit signal.
     */
    val invalidAuthToken: SharedFlow<Unit> = merge(
        planningState.filterIsInstance<PlanningUseCase.PlanningState.PlanningInvalidAuthTokenState>(),
        _invalidAuthToken
    ).map { }.shareWithDefault(viewModelScope)

    /**
     * This and the navigation flows below are MutableSharedFlow with no replay or buffer. emit
     * waits for active collectors, and a value emitted while nothing collects is dropped, not kept
     * for later.
     */
    private val _schedulePublication = MutableSharedFlow<Unit>()
    val schedulePublicationNavigation: SharedFlow<Unit>
        get() = _schedulePublication

    /**
     * Fed only by onScheduleEdition, when an existing schedule is found.
     */
    private val toEditDeparture = MutableSharedFlow<EditTripScheduleContract.NavigationInput>()
    val editTripSchedule: SharedFlow<EditTripScheduleContract.NavigationInput>
        get() = toEditDeparture

    /**
     * Emitted by onPendingRequestsHeaderClick after the click is tracked.
     */
    private val pendingRequestsHeader = MutableSharedFlow<Unit>()
    val pendingRequestsHeaderClick: SharedFlow<Unit> = pendingRequestsHeader.asSharedFlow()

    /**
     * Carries the trip's lanriNoId as tripId for the route choice screen; fed by
     * onItineraryChangeOptionClick.
     */
    private val itineraryChange = MutableSharedFlow<ChooseRouteForTripContract.Input>()
    val itineraryChangeClick: SharedFlow<ChooseRouteForTripContract.Input>
        get() = itineraryChange

    private val pendingRequest = MutableSharedFlow<PendingCarpoolsContract.Input>()
    val onPendingRequestClick: SharedFlow<PendingCarpoolsContract.Input>
        get() = pendingRequest

    private val carpoolRequest = MutableSharedFlow<CalneVanContract.Input>()
    val onCalneVanClick: SharedFlow<CalneVanContract.Input>
        get() = carpoolRequest

    private val acceptedCarpoolTrip = MutableSharedFlow<AcceptedCarpoolsContract.Input>()
    val acceptedCarpoolTripClick: SharedFlow<AcceptedCarpoolsContract.Input>
        get() = acceptedCarpoolTrip

    /**
     * Carries the confirmation dialog built by onStartNowInitiated. Nothing starts until the
     * dialog's onConfirm calls onStartNowConfirmation.
     */
    private val startNowSessionId = MutableSharedFlow<StartNowUiModel>()
    val startNowAlert: SharedFlow<StartNowUiModel>
        get() = startNowSessionId

    /**
     * Fed by both onDeclarePickupClick and onLiveClick. They build the same input from a
     * PlanningLiveRedirection and differ only in isPickupDeclarationAutomaticallyStarted.
     */
    private val liveCarpoolRequest = MutableSharedFlow<LiveCarpoolNavigationContract.NavigationInput>()
    val liveCarpoolNavigationInput: SharedFlow<LiveCarpoolNavigationContract.NavigationInput> =
        liveCarpoolRequest.asSharedFlow()

    private val viewWithPlacesIds = MutableSharedFlow<TripRouteContract.Input>()
    val viewWithPlacesIdsClick: SharedFlow<TripRouteContract.Input>
        get() = viewWithPlacesIds

    /**
     * Fed by onSearchResultsClick and onCustomTripSearchResultsClick. Both map the search args
     * through planningSearchArgsMapper and differ only in isCustomSearch.
     */
    private val mCarpoolCollectionDetailsContract = MutableSharedFlow<SearchResultsNavigationInfoUiModel>()
    val searchResultsNavigation: SharedFlow<SearchResultsNavigationInfoUiModel>
        get() = mCarpoolCollectionDetailsContract

    /**
     * The exception handler is not a suspend function, so it launches a separate coroutine to emit
     * the error. An exception thrown by the tracker or the use case therefore ends as the default
     * error message, not a crash. The same shape is reused by the other trip-changing handlers.
     */
    private fun onCustomTripRemovalOptionClick(lanriNoId: String) {
        viewModelScope.launch(
            CoroutineExceptionHandler { _, _ ->
                viewModelScope.launch { emitTextMessage() }
            }
        ) {
            // Tracked before the request, so a removal that later fails or throws is still
            // counted.
            tracker.trackDeleteLanriNo()

            // Error shows the default message, InvalidAuthToken signals invalidAuthToken, and
            // Success restarts the planning so the removed trip is fetched away.
            when (removeCustomTripUseCase.removeCustomTrip(lanriNoId)) {
                is RemoveCustomTripUseCase.RemoveCustomTripResult.Error -> emitTextMessage()
                is RemoveCustomTripUseCase.RemoveCustomTripResult.InvalidAuthToken -> _invalidAuthToken.emit(Unit)
                is RemoveCustomTripUseCase.RemoveCustomTripResult.Success -> restartPlanning()
            }
        }
    }

    private fun onDepartureTimeChangeOptionClick(timePickerState: DepartureTimeSelectionUiModel) {
        viewModelScope.launch {
            tracker.trackModifyInstanceModifyTimeClick()
            // Setting departureTimeSelection is what opens the picker. The copy is taken when the
            // coroutine runs, so it reflects state at that moment.
            stateUpdates.emit(state.value.copy(departureTimeSelection = timePickerState))
        }
    }

    private fun onItineraryChangeOptionClick(lanriNoId: String) {
        viewModelScope.launch {
            tracker.trackModifyInstanceModifyItineraryClick()
            itineraryChange.emit(
                ChooseRouteForTripContract.Input(
                    tripId = lanriNoId
                )
            )
        }
    }

    private fun onMapOpeningOptionClick(lanriNoId: String) {
        // Tracked synchronously before the launch, unlike the other option handlers, which track
        // inside their coroutine.
        tracker.trackModifyInstanceSeeItineraryClick()

        viewModelScope.launch {
            viewWithPlacesIds.emit(
                TripRouteContract.Input(lanriNoId = lanriNoId)
            )
        }
    }

    /**
     * Reached from onTripOptionSelected for a ScheduleAction. It tracks inside the guarded
     * coroutine, then maps the role switch result the same way as trip removal.
     */
    private fun onSwitchToDriverRoleOptionClick(lanriNoId: String) {
        viewModelScope.launch(
            CoroutineExceptionHandler { _, _ ->
                viewModelScope.launch { emitTextMessage() }
            }
        ) {
            tracker.trackModifyInstanceSwitchToDriver()

            when (switchToDriverRoleForTripUseCase.switchToDriverRole(lanriNoId)) {
                is SwitchToDriverRoleForTripUseCase.SwitchToDriverRoleResult.Error -> emitTextMessage()
                is SwitchToDriverRoleForTripUseCase.SwitchToDriverRoleResult.InvalidAuthToken -> _invalidAuthToken.emit(Unit)
                is SwitchToDriverRoleForTripUseCase.SwitchToDriverRoleResult.Success -> restartPlanning()
            }
        }
    }

    /**
     * Reached for an InstanceAction option. It adds the option-menu tracking event, then reuses
     * the card handler, which tracks nothing itself.
     */
    private fun onSwitchToPassengerRoleOptionClick(lanriNoId: String) {
        tracker.trackModifyInstanceSwitchToPassenger()
        onSwitchToPassengerRoleClick(lanriNoId)
    }

    /**
     * Also wired directly to the cards through actionsHandler, so the card path switches role
     * without the option-menu tracking event.
     */
    fun onSwitchToPassengerRoleClick(lanriNoId: String) {
        viewModelScope.launch(
            CoroutineExceptionHandler { _, _ ->
                viewModelScope.launch { emitTextMessage() }
            }
        ) {
            when (switchToPassengerRoleForTripUseCase.switchToPassengerRole(lanriNoId)) {
                is SwitchToPassengerRoleForTripUseCase.SwitchToPassengerRoleResult.Error -> emitTextMessage()
                is SwitchToPassengerRoleForTripUseCase.SwitchToPassengerRoleResult.InvalidAuthToken -> _invalidAuthToken.emit(Unit)
                is SwitchToPassengerRoleForTripUseCase.SwitchToPassengerRoleResult.Success -> restartPlanning()
            }
        }
    }

    private fun onTripDisablingOptionClick(lanriNoId: String) {
        viewModelScope.launch(
            CoroutineExceptionHandler { _, _ ->
                viewModelScope.launch { emitTextMessage() }
            }
        ) {
            tracker.trackModifyInstanceDeactivateClick()

            // The use case is invoked as a function, and its result type is nested as
            // DisableTripUseCase.Result, unlike the role switch results.
            when (disableTripUseCase(lanriNoId)) {
                is DisableTripUseCase.Result.Error -> emitTextMessage()
                is DisableTripUseCase.Result.InvalidAuthToken -> _invalidAuthToken.emit(Unit)
                is DisableTripUseCase.Result.Success -> restartPlanning()
            }
        }
    }

    private fun onTripEnablingOptionClick(lanriNoId: String) {
        viewModelScope.launch(
            CoroutineExceptionHandler { _, _ ->
                viewModelScope.launch { emitTextMessage() }
            }
        ) {
            tracker.trackModifyInstanceActivateClick()

            // Mirrors onTripDisablingOptionClick with the enabling use case and its own tracking
            // event.
            when (enableTripUseCase(lanriNoId)) {
                is EnableTripUseCase.Result.Error -> emitTextMessage()
                is EnableTripUseCase.Result.InvalidAuthToken -> _invalidAuthToken.emit(Unit)
                is EnableTripUseCase.Result.Success -> restartPlanning()
            }
        }
    }

    /**
     * Suspends because every branch emits. It is called only from the guarded coroutine in
     * onDepartureTimeChangeConfirmation, so exceptions here also fall back to the default message.
     */
    private suspend fun handleDepartureTimeResult(result: EditDepartureTimeUseCase.Result) {
        when (result) {
            is EditDepartureTimeUseCase.Result.Error -> {
                // A tracking tag is sent only when the error carries one; a null tag sends
                // nothing.
                result.trackingTag?.let { tracker.trackTag(it) }
                // emitTextMessage returns Unit, so the let yields a non-null value whenever
                // errorMessage is present and the elvis branch does not run. With errorMessage
                // null, let is skipped and the default message is shown. Exactly one message is
                // emitted either way.
                result.errorMessage?.let { errorMessage ->
                    emitTextMessage(
                        SimpleTextResource(errorMessage)
                    )
                } ?: emitTextMessage()
            }
            is EditDepartureTimeUseCase.Result.InvalidAuthToken -> _invalidAuthToken.emit(Unit)
            is EditDepartureTimeUseCase.Result.Success -> restartPlanning()
        }
    }

    /**
     * Returns the launched Job so a caller can wait for or cancel the navigation emission.
     * Tracking happens synchronously before it.
     */
    fun onCustomTripSearchResultsClick(searchArgs: PlanningEntryMapper.SearchArgs): Job {
        tracker.trackSearchSeeResultsButtonClick()

        return viewModelScope.launch {
            mCarpoolCollectionDetailsContract.emit(
                planningSearchArgsMapper.toSearchRequest(
                    searchArgs = searchArgs,
                    isCustomSearch = true
                )
            )
        }
    }

    /**
     * Same navigation input as onLiveClick, but with isPickupDeclarationAutomaticallyStarted set
     * to true and a tracking event first.
     */
    fun onDeclarePickupClick(redirection: PlanningLiveRedirection) {
        viewModelScope.launch {
            tracker.trackDeclarePickupPlanning()
            liveCarpoolRequest.emit(
                LiveCarpoolNavigationContract.NavigationInput(
                    carpoolerId = redirection.carpoolerId,
                    tripRequestId = redirection.tripRequestId,
                    isDriving = redirection.isDriving,
                    confirmedRequestCount = redirection.confirmedRequestCount,
                    isPickupDeclarationAutomaticallyStarted = true
                )
            )
        }
    }

    /**
     * The picker is closed in its own coroutine, launched before the edit request. The dialog goes
     * away whatever the edit's outcome, including when it throws.
     */
    fun onDepartureTimeChangeConfirmation(lanriNoId: String, newDepartureTime: LocalTime) {
        onCloseTimePickerDialog()

        viewModelScope.launch(
            CoroutineExceptionHandler { _, _ ->
                viewModelScope.launch { emitTextMessage() }
            }
        ) {
            handleDepartureTimeResult(
                result = editDepartureTimeUseCase(lanriNoId, newDepartureTime)
            )
        }
    }

    /**
     * Called from the header button through onScheduleEditionClick, which tracks first, and
     * directly through actionsHandler's onScheduleEdition, which does not.
     */
    fun onScheduleEdition() {
        viewModelScope.launch(
            CoroutineExceptionHandler { _, _ ->
                viewModelScope.launch { emitTextMessage() }
            }
        ) {
            // An existing schedule opens the edit screen for that trip (no new route, its own
            // driving role). Otherwise the flow goes to schedule publication.
            when (val result = getScheduleEditionStateUseCase()) {
                is TripScheduleState.TripScheduleEdit -> toEditDeparture.emit(
                    EditTripScheduleContract.NavigationInput(
                        roundTrip = result.trip,
                        isRouteEditionEnabled = false,
                        isDrivingSwitchEnabled = result.trip.departureTrip.driving
                    )
                )
                is TripScheduleState.TripScheduleSetup -> _schedulePublication.emit(Unit)
            }
        }
    }

    fun onLiveClick(redirection: PlanningLiveRedirection) {
        viewModelScope.launch {
            liveCarpoolRequest.emit(
                LiveCarpoolNavigationContract.NavigationInput(
                    carpoolerId = redirection.carpoolerId,
                    tripRequestId = redirection.tripRequestId,
                    isDriving = redirection.isDriving,
                    confirmedRequestCount = redirection.confirmedRequestCount,
                    isPickupDeclarationAutomaticallyStarted = false
                )
            )
        }
    }

    /**
     * Forwards the card's input unchanged; no tracking.
     */
    fun onMultipleAcceptedRequestsClick(navigationInput: AcceptedCarpoolsContract.Input) {
        viewModelScope.launch {
            acceptedCarpoolTrip.emit(
                navigationInput
            )
        }
    }

    /**
     * Each option kind goes to one handler, keyed by the option's lanriNoId. DepartureAction
     * differs: it first builds the picker model from the option's departure and date label.
     * ScheduleAction switches to the driver role and InstanceAction to the passenger role.
     */
    fun onTripOptionSelected(option: TripOption) {
        when (option) {
            is TripOption.ScheduleAction -> onSwitchToDriverRoleOptionClick(
                lanriNoId = option.lanriNoId
            )
            is TripOption.InstanceAction -> onSwitchToPassengerRoleOptionClick(
                lanriNoId = option.lanriNoId
            )
            is TripOption.MapAction -> onMapOpeningOptionClick(
                lanriNoId = option.lanriNoId
            )
            is TripOption.ItineraryAction -> onItineraryChangeOptionClick(
                lanriNoId = option.lanriNoId
            )
            is TripOption.DepartureAction -> onDepartureTimeChangeOptionClick(
                timePickerState = buildTimePickerState(option)
            )
            is TripOption.EnableAction -> onTripEnablingOptionClick(
                lanriNoId = option.lanriNoId
            )
            is TripOption.DisableAction -> onTripDisablingOptionClick(
                lanriNoId = option.lanriNoId
            )
            is TripOption.RemoveAction -> onCustomTripRemovalOptionClick(
                lanriNoId = option.lanriNoId
            )
        }
    }

    /**
     * Forwards the card's input unchanged; no tracking.
     */
    fun onPendingRequestsClick(navigationInput: PendingCarpoolsContract.Input) {
        viewModelScope.launch {
            pendingRequest.emit(navigationInput)
        }
    }

    fun onPendingRequestsHeaderClick() {
        viewModelScope.launch {
            tracker.trackPendingRequestButtonClick()
            pendingRequestsHeader.emit(Unit)
        }
    }

    /**
     * Wired as onScheduleDetailsClick in actionsHandler. It only sends a tracking event and emits
     * nothing.
     */
    fun onPlanningScreenShown() {
        tracker.trackModifyInstanceButtonClick()
    }

    /**
     * Tracking runs synchronously before onScheduleEdition launches its coroutine.
     */
    fun onScheduleEditionClick() {
        tracker.trackCalendarButtonClick()
        onScheduleEdition()
    }

    /**
     * Sends the user to schedule publication without the lookup that onScheduleEdition does.
     */
    fun onSchedulePublicationCardClick() {
        viewModelScope.launch {
            tracker.trackPublicationHomeButtonClick()
            _schedulePublication.emit(Unit)
        }
    }

    fun onSearchResultsClick(searchArgs: PlanningEntryMapper.SearchArgs): Job {
        tracker.trackSearchSeeResultsButtonClick()

        return viewModelScope.launch {
            mCarpoolCollectionDetailsContract.emit(
                planningSearchArgsMapper.toSearchRequest(
                    searchArgs = searchArgs,
                    isCustomSearch = false
                )
            )
        }
    }

    /**
     * The handler restarts the planning synchronously before launching the error emission. If the
     * request throws after the actions were marked loading, they are still reset.
     */
    fun onStartNowConfirmation(lanriNoId: String) {
        viewModelScope.launch(
            CoroutineExceptionHandler { _, _ ->
                restartPlanning()
                viewModelScope.launch { emitTextMessage() }
            }
        ) {
            tracker.trackMenuLeaveNow()

            // Before the request is sent, every Generic and StartNow action on every trip card is
            // marked loading. DeclarePickup actions are left as they are.
            stateUpdates.emit(
                state.value.copy(
                    content = mapSection(state.value.content)
                )
            )

            // On an Error result the planning is reloaded, so the button states changed above are
            // reset.
            val result = startCarpoolImmediatelyUseCase.startCarpoolsImmediately(lanriNoId)

            // process handles messages, auth and the success side effects; the Error restart is
            // kept here.
            process(result)
            // Success already restarts inside process. InvalidAuthToken gets no restart from this
            // line.
            if (result is StartCarpoolImmediatelyUseCase.StartCarpoolResult.Error) restartPlanning()
        }
    }

    /**
     * Only tracks and emits the confirmation dialog; nothing is sent to the use case here.
     */
    fun onStartNowInitiated(lanriNoId: String) {
        viewModelScope.launch {
            tracker.trackPlanningLeaveNow()

            // The confirm callback binds lanriNoId to onStartNowConfirmation, so confirming
            // the dialog starts the carpool for this trip.
            startNowSessionId.emit(
                StartNowUiModel(
                    confirmationTitleRes = SimpleTextResource(ExtraResourceIds.startNowDialogTitle),
                    confirmationTextRes = SimpleTextResource(ExtraResourceIds.startNowDialogMessage),
                    negativeButtonLabelRes = SimpleTextResource(ExtraResourceIds.startNowDialogCancel),
                    positiveButtonLabelRes = SimpleTextResource(ExtraResourceIds.startNowDialogConfirm),
                    onConfirm = TestableCallback(
                        callbackArg = lanriNoId,
                        callback = ::onStartNowConfirmation
                    )
                )
            )
        }
    }

    /**
     * Builds the picker from the option. currentDepartureTime keeps only the local clock time of
     * the OffsetDateTime, dropping date and offset; for example 2024-05-02T08:30+02:00 gives
     * 08:30. minuteStep is fixed at 5. The validator keeps the full date-time, so the date is
     * still taken into account when a chosen time is checked.
     */
    private fun buildTimePickerState(option: TripOption.DepartureAction): DepartureTimeSelectionUiModel {
        return DepartureTimeSelectionUiModel(
            dialogTitleRes = SimpleTextResource(
                textRes = ExtraResourceIds.departureTimeDialogTitle,
                args = arrayOf(option.dateLabel)
            ),
            minuteStep = 5,
            currentDepartureTime = option.departure.toLocalTime(),
            isSelectedTimeValid = DepartureTimeValidator(
                currentDepartureDateTime = option.departure
            ),
            onConfirm = DepartureTimeChangeListener(
                lanriNoId = option.lanriNoId
            ),
            onCancel = ::onCloseTimePickerDialog
        )
    }

    // Applied to the displayed content when a carpool is started immediately
    private fun mapSection(section: PlanningUiState.Content): PlanningUiState.Content =
        when (section) {
            is PlanningUiState.Content.Loading -> section
            is PlanningUiState.Content.Enabled -> section.copy(
                entries = mapSections(section.entries)
            )
            is PlanningUiState.Content.VacationMode -> section.copy(
                entries = mapSections(section.entries)
            )
            is PlanningUiState.Content.EmptySchedule -> section.copy(
                entries = mapSections(section.entries)
            )
        }

    /**
     * Only the trips of each entry are rewritten; every other entry field is copied as is.
     */
    private fun mapSections(sections: List<PlanningEntryUiModel>): List<PlanningEntryUiModel> =
        sections.map { entry ->
            entry.copy(
                trips = entry.trips.map(::mapTripItems)
            )
        }

    /**
     * Only the actions list is replaced. For example, actions [Generic, StartNow, another kind]
     * become the same three, with isLoading set true on the first two and the third untouched.
     */
    private fun mapTripItems(trip: PlanningTripUiModel): PlanningTripUiModel =
        trip.copy(
            actions = trip.actions.map { action ->
                when (action) {
                    is PlanningTripUiModel.PlanningAction.Generic -> action.copy(
                        isLoading = true
                    )
                    is PlanningTripUiModel.PlanningAction.StartNow -> action.copy(
                        isLoading = true
                    )
                    else -> action
                }
            }
        )

    /**
     * Forwards the card's input unchanged; no tracking.
     */
    fun onCalneVanClick(navigationInput: CalneVanContract.Input) {
        viewModelScope.launch {
            carpoolRequest.emit(navigationInput)
        }
    }

    /**
     * Clearing departureTimeSelection is what hides the picker. It is used as the picker's
     * onCancel and is called before every confirmed time change.
     */
    fun onCloseTimePickerDialog() {
        viewModelScope.launch {
            stateUpdates.emit(
                state.value.copy(
                    departureTimeSelection = null
                )
            )
        }
    }

    /**
     * Calls restart on the same object that governs sharing of planningState. Each success branch
     * and the start-now error paths call it.
     */
    fun restartPlanning() {
        flowRestarter.restart()
    }

    /**
     * Suspends because every branch emits or calls the tracker. It is called only from
     * onStartNowConfirmation inside its guarded coroutine.
     */
    private suspend fun process(startCarpoolResult: StartCarpoolImmediatelyUseCase.StartCarpoolResult) {
        when (startCarpoolResult) {
            is StartCarpoolImmediatelyUseCase.StartCarpoolResult.Error -> {
                startCarpoolResult.trackingTag?.let { tracker.trackTag(it) }

                // Same null handling as in handleDepartureTimeResult: a present message is shown
                // as given, a null one falls back to the default text.
                startCarpoolResult.message?.let { errorMessage ->
                    emitTextMessage(
                        SimpleTextResource(errorMessage)
                    )
                } ?: emitTextMessage()
            }
            is StartCarpoolImmediatelyUseCase.StartCarpoolResult.InvalidAuthToken -> _invalidAuthToken.emit(Unit)
            is StartCarpoolImmediatelyUseCase.StartCarpoolResult.Success -> {
                // On success the source and the live-time checker are told first, and the planning
                // restart comes last.
                preferenceRepository.onCarpoolStartedImmediately()
                checkLiveTime()
                restartPlanning()
            }
        }
    }

    /**
     * Used as the picker's isSelectedTimeValid check. It is an inner class, so it can reach the
     * view model's DepartureTimeChecker.
     */
    inner class DepartureTimeValidator(
        private val currentDepartureDateTime: java.time.OffsetDateTime
    ) : (LocalTime) -> Boolean {

        /**
         * Returns whatever isDepartureNotInPast reports for the stored departure date-time and the
         * time picked in the dialog.
         */
        override fun invoke(selectedTime: LocalTime): Boolean {
            return isDepartureDateTimeValidUseCase.isDepartureNotInPast(
                currentDepartureDateTime = currentDepartureDateTime,
                selectedTime = selectedTime
            )
        }

        /**
         * Equal when built for the same departure date-time. Two pickers built from the same
         * option then hold equal validators, which a plain lambda or function reference would not
         * give.
         */
        override fun equals(other: Any?): Boolean {
            return other is DepartureTimeValidator
                    && other.currentDepartureDateTime == currentDepartureDateTime
        }

        /**
         * Hashes only the field used by equals, keeping the two consistent.
         */
        override fun hashCode(): Int = currentDepartureDateTime.hashCode()
    }

    /**
     * Equal when lanriNoId matches, so listeners rebuilt for the same trip compare equal.
     * Invoking it closes the picker and then submits the new time.
     */
    inner class DepartureTimeChangeListener(
        private val lanriNoId: String
    ) : (LocalTime) -> Unit {

        /**
         * Forwards the picked time together with the trip's lanriNoId, fixed when the picker model
         * was built.
         */
        override fun invoke(newDepartureTime: LocalTime) {
            onDepartureTimeChangeConfirmation(lanriNoId, newDepartureTime)
        }

        override fun equals(other: Any?): Boolean {
            return other is DepartureTimeChangeListener
                    && other.lanriNoId == lanriNoId
        }

        override fun hashCode(): Int {
            return lanriNoId.hashCode()
        }
    }

    /**
     * Every message in this class is emitted through here. Callers that pass nothing get the
     * default error message.
     */
    private suspend fun emitTextMessage(
        textRes: TextResource = SimpleTextResource(ExtraResourceIds.defaultErrorMessage)
    ) {
        _error.emit(textRes)
    }
}
