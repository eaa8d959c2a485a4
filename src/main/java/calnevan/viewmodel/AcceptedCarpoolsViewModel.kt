package calnevan.viewmodel

import options.OptionUiModel
import analytics2.RequestListAnalytics
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network3.TestableCallback
import app.res.icons.IconIds
import app.navigation8.LiveCarpoolNavigationContract
import app.carpool.model2.AcceptedCarpools
import app.carpool.model2.AcceptedCarpools.CarpoolPreview
import app.carpool.model2.AuthenticatedUserRole
import app.carpool.navigation.AcceptedCarpoolsContract
import app.carpool.navigation.CalneVanContract
import androidx.core.os.defaultSharingStarted
import androidx.core.os.sharingRestartable
import app.ids.StringIds
import text.StringResource
import text.TextResource
import carpool.details.AcceptedCarpoolsUiState
import carpool.details.AcceptedCarpoolsUiState.ActionsUiModel
import carpool.details.AcceptedCarpoolsUiState.CarpoolPreviewUiModel
import carpool.details.AcceptedCarpoolsUiState.CarpoolsUiModel
import carpool.details.AcceptedCarpoolsUiState.DepartureTimeSelectionUiModel
import carpool.details.AcceptedCarpoolsUiState.StartNowConfirmationUiModel
import carpool.details.CancellationReasonSelectionUiModel
import calnevan.usecase.EditCarpoolDepartureTimeUseCase
import calnevan.usecase.GetAcceptedCarpoolsUseCase
import calnevan.usecase.StartCarpoolImmediatelyUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger
import java.time.Clock
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.OffsetDateTime

/**
 * Drives the business logic for the screen displaying a list of accepted carpool requests
 */
internal class AcceptedCarpoolsViewModel(
    savedStateHandle: SavedStateHandle,
    private val clock: Clock,
    private val getAcceptedCarpoolsUseCase: GetAcceptedCarpoolsUseCase,
    private val defaultDispatcher: CoroutineDispatcher,
    private val tracker: RequestListAnalytics,
    private val departureDateTimeFormatter: DepartureDateFormatter,
    private val departureTimeFormatter: DepartureTimeFormatter,
    private val startCarpoolImmediatelyUseCase: StartCarpoolImmediatelyUseCase,
    private val editCarpoolDepartureTimeUseCase: EditCarpoolDepartureTimeUseCase
) : ViewModel() {
    /**
     * The expected input, supplied as an argument
     */
    private val navigationInput =
        savedStateHandle.getStateFlow<AcceptedCarpoolsContract.Input?>(
            key = "extra_navigation_input",
            initialValue = null
        )

    /**
     * The [ViewModel]'s inner state
     */
    private val mutableState = MutableStateFlow(
        AcceptedCarpoolsUiState(
            isLoading = true
        )
    )

    /**
     * Sharing policy of [state]. Restarting it fetches the accepted carpools again
     */
    private val sharingRestartable = defaultSharingStarted.sharingRestartable()

    /**
     * The actual UI state
     */
    val state: StateFlow<AcceptedCarpoolsUiState>

    /**
     * The list of accepted carpools
     */
    private val carpoolsFlow = navigationInput
        .filterNotNull()
        .flatMapLatest { input ->
            getAcceptedCarpoolsUseCase(
                lanriNoId = input.lanriNoId
            )
        }
        .map { result ->
            when (result) {
                is GetAcceptedCarpoolsUseCase.Result.InvalidAuthToken -> mutableState.value.copy(
                    isAuthTokenInvalid = true
                )

                is GetAcceptedCarpoolsUseCase.Result.Error -> mutableState.value.copy(
                    errorMessageRes = NO_ERROR_MESSAGE,
                    isLoading = false,
                    isActionLoading = false,
                    successBannerRes = null
                )

                is GetAcceptedCarpoolsUseCase.Result.Success ->
                    mutableState.value.from(result.acceptedCarpools)
            }
        }
        .catch { exception ->
            Logger.logError(
                exception,
                "🚗 Error while fetching accepted carpools"
            )

            // After catch runs, carpoolsFlow completes. No further fetch happens until
            // sharingRestartable is restarted, while mutableState keeps feeding state.
            emit(
                mutableState.value.copy(
                    errorMessageRes = NO_ERROR_MESSAGE,
                    isLoading = false,
                    isActionLoading = false,
                    successBannerRes = null
                )
            )
        }

    /**
     * Initializes [state] based on the notifications from the underlying implementation
     */
    init {
        // Both sources feed one flow. Writing each value back into mutableState lets the fetch
        // mapping copy the latest UI state instead of an old one. Re-emitting mutableState's own
        // value changes nothing, because a StateFlow ignores equal values. The initial value has
        // isLoading = true, and restarting sharingRestartable subscribes to carpoolsFlow again,
        // which fetches the carpools again.
        state = merge(carpoolsFlow, mutableState)
            .onEach { value ->
                mutableState.value = value
            }.stateIn(
                scope = viewModelScope,
                started = sharingRestartable,
                initialValue = mutableState.value
            )
    }

    // region: State flow helpers
    private fun showError(errorMessageRes: TextResource = NO_ERROR_MESSAGE) {
        // Leaves isLoading untouched, so a list that is already shown stays visible under the
        // error.
        mutableState.update {
            it.copy(
                errorMessageRes = errorMessageRes,
                isActionLoading = false
            )
        }
    }

    /**
     * Clears the previous error so it does not show next to the new spinner.
     */
    private fun setLoading() {
        mutableState.update {
            it.copy(
                errorMessageRes = null,
                isActionLoading = true
            )
        }
    }

    /**
     * Shared by a completed cancellation and a successful immediate start. Both close the screen.
     */
    private fun setCancellationInProgress() {
        mutableState.update {
            it.copy(
                closeScreen = true
            )
        }
    }

    /**
     * Dismisses all three dialogs at once, whichever of them is open.
     */
    private fun resetState() {
        mutableState.update {
            it.copy(
                cancellationReasonSelection = null,
                startNowConfirmation = null,
                departureTimeSelection = null
            )
        }
    }

    private fun clearTransientState() {
        // Restarting the sharing fetches the carpools again so the new departure time shows up.
        // The banner set below lasts until that fetch returns Success, because from() resets
        // successBannerRes to null.
        sharingRestartable.restart()

        mutableState.update {
            it.copy(
                successBannerRes = StringResource(StringIds.departure_time_updated)
            )
        }
    }

    /**
     * Used for every InvalidAuthToken result from the action use cases.
     */
    private fun showEmptyState() {
        mutableState.update {
            it.copy(
                isAuthTokenInvalid = true
            )
        }
    }
    // endregion

    // region: UI state bindings
    /**
     * Handles a departure time edition request
     * @param result The result from invoking the corresponding use case
     */
    private fun handleCancellationOutcome(
        result: EditCarpoolDepartureTimeUseCase.EditCarpoolDepartureTimeResult
    ) {
        // Every result clears isActionLoading, except Success, which closes nothing and shows the
        // success banner instead.
        when (result) {
            is EditCarpoolDepartureTimeUseCase.EditCarpoolDepartureTimeResult.InvalidAuthToken -> showEmptyState()

            is EditCarpoolDepartureTimeUseCase.EditCarpoolDepartureTimeResult.Error -> showError()

            is EditCarpoolDepartureTimeUseCase.EditCarpoolDepartureTimeResult.InvalidTime -> {
                // The event is tracked only when the use case supplies a tag.
                result.trackingTag?.let(tracker::trackEvent)

                // InvalidTime always carries its own message, so the generic error is not used
                // here.
                showError(StringResource(result.errorMessage))
            }

            is EditCarpoolDepartureTimeUseCase.EditCarpoolDepartureTimeResult.Success -> clearTransientState()
        }
    }

    /**
     * Handles a "start carpool immediately" request
     * @param result The result from invoking the corresponding use case
     */
    private fun handleStartOutcome(
        result: StartCarpoolImmediatelyUseCase.Result
    ) {
        // A successful start closes the screen through onTripRefreshFailed.
        when (result) {
            is StartCarpoolImmediatelyUseCase.Result.InvalidAuthToken -> showEmptyState()

            is StartCarpoolImmediatelyUseCase.Result.Error -> {
                // The event is tracked only when the use case supplies a tag.
                result.trackingTag?.let(tracker::trackEvent)

                // Falls back to the generic error when the use case gives no message.
                showError(
                    result.message
                        ?.let(::StringResource)
                        ?: NO_ERROR_MESSAGE
                )
            }

            is StartCarpoolImmediatelyUseCase.Result.Success -> onTripRefreshFailed()
        }
    }

    /**
     * Closes the screen once the carpool has been started
     */
    private fun onTripRefreshFailed() =
        setCancellationInProgress()
    // endregion

    // region: UI action helpers
    private fun createCancelCarpoolAction(acceptedCarpools: AcceptedCarpools) =
        OptionUiModel(
            iconResId = IconIds.ic_cancel,
            labelRes = StringResource(StringIds.cancel_carpools),
            isDangerOption = true,
            onClick = TestableCallback(acceptedCarpools, ::onCarpoolsCancellationInitiated)
        )

    private fun createEditDepartureTimeAction(acceptedCarpools: AcceptedCarpools) =
        OptionUiModel(
            iconResId = IconIds.ic_edit_time,
            labelRes = StringResource(StringIds.change_departure_time),
            onClick = TestableCallback(acceptedCarpools, ::onDepartureTimeEditionInitiated)
        )

    private fun createStartCarpoolAction(acceptedCarpools: AcceptedCarpools) =
        OptionUiModel(
            iconResId = IconIds.ic_start,
            labelRes = StringResource(StringIds.start_now),
            onClick = TestableCallback(acceptedCarpools, ::onImmediateCarpoolStartInitiated)
        )

    /**
     * One action per entry of acceptedCarpools.actions, in the same order. An empty list gives no
     * actions. Each action is bound to this group, so its callback acts on it.
     */
    private fun buildActionList(acceptedCarpools: AcceptedCarpools): ActionsUiModel =
        ActionsUiModel(
            actionsLabelRes = StringResource(StringIds.actions_title),
            options = acceptedCarpools.actions.map {
                // Exhaustive over TripAction, so a new action type must be mapped here before this
                // compiles.
                when (it) {
                    is AcceptedCarpools.TripAction.StartNow ->
                        createStartCarpoolAction(acceptedCarpools)
                    is AcceptedCarpools.TripAction.ChangeDepartureTime ->
                        createEditDepartureTimeAction(acceptedCarpools)
                    is AcceptedCarpools.TripAction.Cancel ->
                        createCancelCarpoolAction(acceptedCarpools)
                }
            }
        )
    // endregion

    // region: Cancellation bindings
    private fun buildCarpoolSummary(
        acceptedCarpools: AcceptedCarpools
    ) = CancellationReasonSelectionUiModel(
        lanriNoId = acceptedCarpools.lanriNoId,
        isAuthenticatedUserDriving = acceptedCarpools.isDriver,
        acceptedRequestsTotalCount = acceptedCarpools.passengersTotalCount,
        onDismiss = ::onCancellationCancelled,
        onSuccessfullyCancelled = ::onCancellationSuccessfullyCompleted
    )
    // endregion

    // region: Navigation
    /**
     * Handles the result returned by the carpool details screen
     * @param result The reported outcome
     */
    fun onCancellationResult(result: CalneVanContract.CalneVanResult) {
        // Any result other than a successful cancellation keeps the screen open and fetches again.
        val isCarpoolCancelled =
            result == CalneVanContract.CalneVanResult.CarpoolSuccessfullyCancelled

        // Both click fields are cleared, so no navigation request is left pending in the state.
        mutableState.update {
            it.copy(
                closeScreen = isCarpoolCancelled,
                carpoolItemClicked = null,
                liveCarpoolItemClicked = null
            )
        }

        if (!isCarpoolCancelled) {
            // Restart the sharing so that the carpools get fetched again
            sharingRestartable.restart()
        }
    }

    /**
     * The item clicked by the user
     * @property acceptedCarpools The carpool group the [clickedCarpool] belongs to
     * @property clickedCarpool The clicked item
     */
    data class ClickedItem(
        val acceptedCarpools: AcceptedCarpools,
        val clickedCarpool: CarpoolPreview
    )

    /**
     * The input of the carpool details screen for the clicked item
     */
    private val ClickedItem.calneVanInput
        get() = CalneVanContract.Input(
            acceptedCarpools.lanriNoId,
            clickedCarpool.tripRequestId
        )

    /**
     * Determines the item to emit when the user clicks a live carpool card
     * @receiver The clicked item
     */
    private val ClickedItem.selectedItem: LiveCarpoolNavigationContract.NavigationInput
        get() {
            // tripRequestId and carpoolId come from the clicked preview. isDriver and the
            // passenger count come from its group.
            with(clickedCarpool) {
                return LiveCarpoolNavigationContract.NavigationInput(
                    tripRequestId = tripRequestId,
                    carpoolerId = carpoolerId,
                    isDriving = acceptedCarpools.isDriver,
                    confirmedRequestCount = acceptedCarpools.passengersTotalCount,
                    isPickupDeclarationAutomaticallyStarted = false
                )
            }
        }

    /**
     * Handles the press of an item
     * @param clickedItem The clicked item
     */
    fun onCarpoolItemClicked(clickedItem: ClickedItem) {
        // At most one of the two click fields is non-null after this. Live carpools go to the live
        // screen, all others go to the details screen.
        when (clickedItem.clickedCarpool.isLiveCarpool) {
            true -> mutableState.update {
                it.copy(
                    carpoolItemClicked = null,
                    liveCarpoolItemClicked = clickedItem.selectedItem
                )
            }

            // Navigate to the general carpool details screen
            false -> mutableState.update {
                it.copy(
                    carpoolItemClicked = clickedItem.calneVanInput,
                    liveCarpoolItemClicked = null
                )
            }
        }
    }
    // endregion

    // region: Cancellation capture
    /**
     * Handles the start of a cancellation procedure
     * @param acceptedCarpools The carpool group where the cancellation is being initiated
     */
    fun onCarpoolsCancellationInitiated(
        acceptedCarpools: AcceptedCarpools
    ) {
        mutableState.update {
            it.copy(
                cancellationReasonSelection = buildCarpoolSummary(acceptedCarpools)
            )
        }
    }

    /**
     * Resets the state in which an operation triggered because of a user interaction displayed a
     * message in the UI
     */
    fun clearTransientStateIfNeeded() {
        // Only the error is cleared. successBannerRes is left as it is.
        mutableState.update {
            it.copy(errorMessageRes = null)
        }
    }

    /**
     * Handles the dismissal of the cancellation flow
     */
    fun onCancellationCancelled() {
        // Closes whichever dialog is open, including the cancellation reason selection.
        resetState()
    }

    /**
     * Handles the completion of a cancellation
     */
    fun onCancellationSuccessfullyCompleted() {
        // Closes the screen once the cancellation has completed.
        setCancellationInProgress()
    }
    // endregion

    // region: Departure time edition bindings
    /**
     * An indication over whether a given [LocalTime] is valid for departure time edition or not
     * @property clock The [Clock] giving the current date and time
     * @property currentDepartureDateTime The current departure time
     */
    data class DepartureDateTimeValidator(
        private val clock: Clock,
        private val currentDepartureDateTime: OffsetDateTime
    ) : (LocalTime) -> Boolean {
        override operator fun invoke(selectedTime: LocalTime): Boolean {
            // Combines the current departure's date with the selected time and compares the result
            // with now in the clock's zone. A time equal to now is accepted. The departure's
            // offset is dropped, so its date is the one in its own offset. For example, if the
            // departure is today and it is now 14:00, 13:55 is rejected and 14:00 is accepted. If
            // the departure is tomorrow, every time is accepted.
            return with (currentDepartureDateTime.toLocalDate().atTime(selectedTime)) {
                // The selected time must not be before the current date & time
                compareTo(
                    LocalDateTime.ofInstant(clock.instant(), clock.zone)
                ) >= 0
            }
        }
    }
    // endregion

    // region: Carpools state
    /**
     * Creates a preview
     * @param acceptedCarpools The carpool group this preview belongs to
     * @receiver The carpool to display
     */
    private fun CarpoolPreview.toCarpoolPreview(acceptedCarpools: AcceptedCarpools) =
        CarpoolPreviewUiModel(
            itemId = tripRequestId,
            profilePictureUrl = carpoolerProfilePictureLocation,
            titleRes = StringResource(carpoolerName),
            subtitleRes = toPickupDescription(),
            onClick = TestableCallback(
                ClickedItem(acceptedCarpools, this),
                ::onCarpoolItemClicked
            )
        )

    /**
     * Describes when and where the carpool picks up
     */
    private fun CarpoolPreview.toPickupDescription(): TextResource =
        StringResource(
            StringIds.pickup_description,
            departureTimeFormatter.formatDepartureTime(pickupDateTime),
            pickupMeetingPointName
        )

    /**
     * Tells whether the authenticated user drives the carpools
     */
    private val AcceptedCarpools.isDriver
        get() = when (authenticatedUserRole) {
            is AuthenticatedUserRole.Driver -> true
            is AuthenticatedUserRole.Passenger -> false
        }

    /**
     * Interprets [AcceptedCarpools.authenticatedUserRole]
     */
    private val AuthenticatedUserRole.status: TextResource get() = when (this) {
        is AuthenticatedUserRole.Driver -> StringResource(StringIds.role_driver)
        is AuthenticatedUserRole.Passenger -> StringResource(StringIds.role_passenger)
    }

    /**
     * Builds the state from the collected data
     * @receiver The current state
     * @param result The collected data
     */
    private fun AcceptedCarpoolsUiState.from(result: AcceptedCarpools) =
        copy(
            isLoading = false,

            isActionLoading = false,

            // Nothing is left to display when there are no carpools
            closeScreen = result.acceptedCarpools.isEmpty(),

            carpools = CarpoolsUiModel(
                titleRes = result.authenticatedUserRole.status,

                headerTitleRes = departureDateTimeFormatter.formatDepartureDate(result.lanriNoDateTime),

                carpoolItems = result.acceptedCarpools.map {
                    // Each preview keeps its group so that a click can build both navigation
                    // inputs.
                    it.toCarpoolPreview(result)
                }
            ),

            actions = buildActionList(result),

            successBannerRes = null
        )
    // endregion

    // region: Dialog builders
    /**
     * Builds the departure time selection
     * @param acceptedCarpools The group of accepted carpools whose departure time is being changed
     */
    private fun buildDepartureTimeEdition(
        acceptedCarpools: AcceptedCarpools
    ) = DepartureTimeSelectionUiModel(
        dialogTitleRes = StringResource(StringIds.departure_time_selection_title),
        minuteStep = 5,
        currentDepartureTime = acceptedCarpools.lanriNoDateTime.toLocalTime(),
        isSelectedTimeValid = DepartureDateTimeValidator(
            clock = clock,

            // This field is required to determine whether a given time is valid or not
            currentDepartureDateTime = acceptedCarpools.lanriNoDateTime
        ),
        onConfirm = ::onDepartureTimeEditionConfirmed,
        onCancel = ::onDepartureTimeEditionCancelled
    )

    /**
     * Builds the confirmation for starting the carpool immediately
     * @param acceptedCarpools The group of accepted carpools being started
     */
    private fun buildStartNowConfirmation(
        acceptedCarpools: AcceptedCarpools
    ) = StartNowConfirmationUiModel(
        titleRes = StringResource(StringIds.start_now_confirmation_title),
        textRes = StringResource(StringIds.start_now_confirmation_message),
        cancelButtonLabelRes = StringResource(StringIds.start_now_confirmation_cancel),
        onCancel = ::onImmediateCarpoolStartCancelled,
        confirmButtonLabelRes = StringResource(StringIds.start_now_confirmation_confirm),
        onConfirmation = TestableCallback(acceptedCarpools, ::onImmediateCarpoolStartConfirmed)
    )
    // endregion

    // region: Departure time edition capture
    /**
     * Handles the start of a departure time edition procedure
     * @param acceptedCarpools The carpool whose departure time is being changed
     */
    fun onDepartureTimeEditionInitiated(
        acceptedCarpools: AcceptedCarpools
    ) {
        // Storing the model in the state is what opens the time picker. resetState closes it.
        mutableState.update {
            it.copy(
                departureTimeSelection = buildDepartureTimeEdition(acceptedCarpools)
            )
        }
    }

    /**
     * Triggers an action to edit the current carpool's departure time
     *
     * @param newDepartureTime The newly selected departure time
     */
    fun onDepartureTimeEditionConfirmed(
        newDepartureTime: LocalTime
    ) {
        // When there is no navigation input, nothing happens: the dialog stays open and no loading
        // is shown.
        navigationInput.value?.lanriNoId?.let { lanriNoId ->
            resetState()

            // Runs after resetState so the dialog is already gone when the spinner shows. It also
            // clears any earlier error.
            setLoading()

            // Exceptions thrown by the use case reach the handler, which logs them and shows the
            // generic error, so isActionLoading is cleared on failure too. The call runs on
            // defaultDispatcher. mutableState.update is atomic, so updating from that thread is
            // fine.
            viewModelScope.launch(
                context = CoroutineExceptionHandler { _, exception ->
                    Logger.logError(
                        exception,
                        "🚗 Error while editing the departure time of carpool with id `%s`",
                        lanriNoId
                    )

                    showError()
                } + defaultDispatcher
            ) {
                // The time sent is the picker's LocalTime, for the trip from the navigation input.
                val result = editCarpoolDepartureTimeUseCase.invoke(
                    lanriNoId = lanriNoId,
                    newDepartureTime = newDepartureTime
                )

                // Runs on defaultDispatcher; every branch ends in a mutableState update.
                handleCancellationOutcome(result)
            }
        }
    }

    /**
     * Handles the dismissal of the departure time selection
     */
    fun onDepartureTimeEditionCancelled() {
        // Closes the picker without calling the use case.
        resetState()
    }
    // endregion

    // region: Start carpool immediately capture
    /**
     * Handles the start of an immediate carpool start procedure
     * @param acceptedCarpools The carpool being started
     */
    fun onImmediateCarpoolStartInitiated(acceptedCarpools: AcceptedCarpools) {
        // Storing the model in the state is what opens the confirmation. resetState closes it.
        mutableState.update {
            it.copy(
                startNowConfirmation = buildStartNowConfirmation(acceptedCarpools)
            )
        }
    }

    /**
     * Triggers an action to start the corresponding carpool immediately
     *
     * @param acceptedCarpools The carpool being started
     */
    fun onImmediateCarpoolStartConfirmed(
        acceptedCarpools: AcceptedCarpools
    ) = with(acceptedCarpools) {
        // Inside with(acceptedCarpools), lanriNoId comes from the group that was confirmed,
        // not from the navigation input.
        resetState()

        setLoading()

        // Same error path as the departure time edit: log, then show the generic error and clear
        // isActionLoading.
        viewModelScope.launch(
            context = CoroutineExceptionHandler { _, exception ->
                Logger.logError(
                    exception,
                    "🚗 Error while starting carpool with id `%s` immediately",
                    lanriNoId
                )

                showError()
            } + defaultDispatcher
        ) {
            // The lanriNoId comes from the group bound to the confirm callback.
            val result = startCarpoolImmediatelyUseCase.startImmediately(lanriNoId)
            handleStartOutcome(result)
        }
    }

    /**
     * Handles the dismissal of the immediate start confirmation
     */
    fun onImmediateCarpoolStartCancelled() {
        // Closes the confirmation without calling the use case.
        resetState()
    }
    // endregion

    // region: Analytics
    /**
     * Tracks the display of the request list
     * @see tracker
     */
    fun trackDepartureTimeOpened() {
        // Nothing is tracked when there is no navigation input.
        navigationInput.value?.isAuthenticatedUserDriving?.let(tracker::trackRequestList)
    }
    // endregion

    companion object {
        /**
         * The generic error message, shown when no specific one is available
         */
        private val NO_ERROR_MESSAGE = StringResource(StringIds.generic_error)
    }
}
