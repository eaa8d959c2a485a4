/*
 * Drives a screen that lists the carpools attached to one ride, pending ones first and then
 * cancelled ones, and lets the user cancel that ride. The navigation input in the saved state
 * picks what the use case observes. Each result is folded into one MutableStateFlow, which user
 * actions also write: item clicks, the cancellation dialogs and the cancel call. The public state
 * merges the use-case pipeline with that flow and always re-reads the latest stored value.
 * Cancelling takes two steps: the cancel button opens a dialog model, and only the plain
 * confirmation's confirm callback calls the cancel use case here.
 */
package calnevan.viewmodel

import analytics2.RequestListAnalytics
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.carpool.model2.AuthenticatedUserRole
import app.carpool.model2.AuthenticatedUserRole.Driver
import app.carpool.model2.AuthenticatedUserRole.Passenger
import app.carpool.model2.PendingCarpools
import app.carpool.model2.PendingCarpools.CarpoolPreview
import app.carpool.model2.PendingCarpools.ProposalStatus
import app.carpool.navigation.CalneVanContract
import app.carpool.navigation.PendingCarpoolsContract
import app.network3.TestableCallback
import app.quickstart.common.ExtraResourceIds
import app.quickstart.common.ResourceIds
import androidx.core.os.SharingRestartable
import androidx.core.os.defaultSharingStarted
import androidx.core.os.sharingRestartable
import text.PluralText as PluralResource
import text.StringResource
import text.TextResource
import carpool.details.CancellationReasonSelectionUiModel
import carpool.details.PendingCarpoolsUiState
import calnevan.usecase.CancelCarpoolUseCase
import calnevan.usecase.GetPendingCarpoolsUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import logging.Logger

class PendingCarpoolsViewModel(
    savedStateHandle: SavedStateHandle,
    private val getPendingCarpoolsUseCase: GetPendingCarpoolsUseCase,
    private val lastActivityDeltaFormatter: LastActivityFormatter,
    private val cancelCarpoolUseCase: CancelCarpoolUseCase,
    private val defaultDispatcher: CoroutineDispatcher,
    private val tracker: RequestListAnalytics,
    private val departureDateTimeFormatter: DepartureDateFormatter,
) : ViewModel() {
    /**
     * The single source of truth for the screen, seeded with isLoading true so the UI shows
     * loading until the first use-case result or error is folded in.
     */
    private val mutableState = MutableStateFlow(PendingCarpoolsUiState(isLoading = true))
    /**
     * Used as the SharingStarted policy of state below; retry calls restart on it to run the
     * upstream collection again.
     */
    private val scope: SharingRestartable = defaultSharingStarted.sharingRestartable()

    /**
     * Reads the input stored under "extra_navigation_input" and skips null until it is set.
     * flatMapLatest drops the previous observation whenever the input changes. Each result is
     * written with updateAndGet, so the value emitted is the stored state. InvalidAuthToken leaves
     * isLoading unchanged, while Error and Success clear it.
     */
    private val pendingCarpoolsFlow = savedStateHandle
        .getStateFlow<PendingCarpoolsContract.Input?>("extra_navigation_input", null)
        .filterNotNull()
        .flatMapLatest { input ->
            getPendingCarpoolsUseCase.observePendingCarpools(input.lanriNoId, input.isAuthenticatedUserDriving)
        }
        .map { result ->
            mutableState.updateAndGet { current ->
                when (result) {
                    is GetPendingCarpoolsUseCase.Result.InvalidAuthToken -> current.copy(
                        isAuthTokenInvalid = true
                    )
                    is GetPendingCarpoolsUseCase.Result.Error -> current.copy(
                        isLoading = false,
                        errorMessageRes = ERROR_MESSAGE
                    )
                    is GetPendingCarpoolsUseCase.Result.Success -> reduceResult(current, result.pendingCarpools)
                }
            }
        }
        .catch { error ->
            Logger.logError(error, "🚗 Error while fetching pending carpools")
            // catch ends the upstream flow, so after this error state no further results arrive
            // until collection is restarted, for example by retry.
            emit(mutableState.updateAndGet { it.copy(isLoading = false, errorMessageRes = ERROR_MESSAGE) })
        }

    /**
     * Both sources feed one state. Use-case results are copied onto the current mutableState value
     * and written back, so later local updates such as dialogs, navigation and errors start from
     * them. Every emission reads the latest mutableState value, so an older value never replaces
     * a newer one.
     */
    val state = merge(pendingCarpoolsFlow, mutableState)
        .map { mutableState.value }
        .stateIn(viewModelScope, scope, mutableState.value)

    /**
     * Resets any recorded item click to null before restarting the shared collection.
     */
    fun retry() {
        mutableState.update { it.copy(carpoolItemClicked = null) }
        scope.restart()
    }

    /**
     * Records the clicked item's navigation input in state; within this class only retry sets it
     * back to null.
     */
    fun onCarpoolItemClicked(navigationInput: CalneVanContract.Input) {
        mutableState.update { it.copy(carpoolItemClicked = navigationInput) }
    }

    /**
     * Runs on defaultDispatcher, and the handler turns any thrown exception into the same error
     * state as an Error result and clears the cancel loading flag.
     */
    fun onCarpoolsCancellationConfirmed(lanriNoId: String) {
        viewModelScope
            .launch(
                CoroutineExceptionHandler { _, throwable ->
                    Logger.logError(
                        throwable,
                        "🚗 Error while cancelling carpool with id `%s`",
                        lanriNoId
                    )
                    mutableState.update { it.copy(errorMessageRes = ERROR_MESSAGE, isCancelActionLoading = false) }
                }
                        + defaultDispatcher) {
                // Before the call, this clears any earlier error, marks the cancel action as
                // loading and hides the confirmation dialog, so a second confirm cannot come from
                // that dialog.
                mutableState.update {
                    it.copy(
                        errorMessageRes = null,
                        isCancelActionLoading = true,
                        cancellationConfirmation = null,
                    )
                }

                // InvalidAuthToken only sets the auth flag and leaves isCancelActionLoading true;
                // Success closes the screen through onSuccessfullyCancelled.
                when (val result = cancelCarpoolUseCase(lanriNoId)) {
                    is CancelCarpoolUseCase.CancelCarpoolResult.InvalidAuthToken -> mutableState.update {
                        it.copy(isAuthTokenInvalid = true)
                    }
                    is CancelCarpoolUseCase.CancelCarpoolResult.Error -> mutableState.update {
                        it.copy(errorMessageRes = ERROR_MESSAGE, isCancelActionLoading = false)
                    }
                    is CancelCarpoolUseCase.CancelCarpoolResult.Success -> onSuccessfullyCancelled()
                }
            }
    }

    /**
     * Chooses the dialog by passenger count. With 0 passengers a plain confirmation is shown.
     * With, say, 3 passengers a reason selection is shown that carries acceptedRequestsTotalCount
     * 3.
     */
    fun onCarpoolsCancellationInitiated(pendingCarpools: PendingCarpools) {
        if (pendingCarpools.passengersTotalCount == 0) {
            applyEmptyResult(pendingCarpools)
            return
        }

        applyPendingCarpools(pendingCarpools)
    }

    /**
     * Clears both dialog models, so it works whichever of the two is open.
     */
    fun onCloseCancellationDialog() {
        mutableState.update {
            it.copy(
                cancellationConfirmation = null,
                cancellationReasonSelection = null,
            )
        }
    }

    /**
     * 🧹 Clears the current error message.
     */
    fun resetCancellationState() {
        mutableState.update { it.copy(errorMessageRes = null) }
    }

    fun onRequestListShown() {
        tracker.trackOrderRequestList()
    }

    /**
     * Also handed to the reason-selection model as its success callback, so cancelling there
     * closes the screen the same way.
     */
    fun onSuccessfullyCancelled() {
        mutableState.update { it.copy(closeScreen = true) }
    }

    /**
     * Despite its name, this shows the simple confirmation dialog used when there are no
     * passengers.
     */
    private fun applyEmptyResult(pendingCarpools: PendingCarpools) {
        mutableState.update {
            it.copy(
                cancellationConfirmation = buildPendingCarpoolsSection(pendingCarpools)
            )
        }
    }

    /**
     * Shows the reason-selection dialog used when there is at least one passenger.
     */
    private fun applyPendingCarpools(pendingCarpools: PendingCarpools) {
        mutableState.update {
            it.copy(
                cancellationReasonSelection = buildCancelDialogState(pendingCarpools)
            )
        }
    }

    /**
     * Builds the list and labels from one result. Example: 2 pending and 1 cancelled give two
     * previews, a divider and one dimmed preview, with a plural count label for 2. With 0 pending
     * and 3 cancelled there is no divider, the label is the departure date and the warning is
     * null.
     */
    private fun reduceResult(state: PendingCarpoolsUiState, result: PendingCarpools): PendingCarpoolsUiState {
        val roleDescription = getRoleDescription(result.authenticatedUserRole)
        val carpoolsCountLabel = buildCarpoolsCountLabel(result, result.authenticatedUserRole)
        val cancellationWarning = getCancellationWarning(result, result.authenticatedUserRole)
        val items = buildList<PendingCarpoolsUiState.CarpoolListItem> {
            addAll(result.pendingCarpools.map { buildCarpoolItem(it, result.lanriNoId, false) })

            // The divider appears only when both lists have entries, so it never starts or ends
            // the list.
            if (result.pendingCarpools.isNotEmpty() && result.cancelledCarpools.isNotEmpty()) {
                add(PendingCarpoolsUiState.CarpoolListItem.Divider("CancelledCarpoolsDivider"))
            }

            addAll(result.cancelledCarpools.map { buildCarpoolItem(it, result.lanriNoId, true) })
        }
        // closeScreen is true only when both lists are empty. cancelAction is null unless
        // the cancel action is enabled.
        return state.copy(
            isLoading = false,
            closeScreen = result.pendingCarpools.isEmpty() && result.cancelledCarpools.isEmpty(),
            carpools = PendingCarpoolsUiState.CarpoolsUiModel(roleDescription, carpoolsCountLabel, cancellationWarning, items),
            cancelAction = buildCancelButton(result).takeIf { result.isCancelActionEnabled },
        )
    }

    /**
     * Exhaustive over the two roles, so a new role would have to be handled here.
     */
    private fun getRoleDescription(authenticatedUserRole: AuthenticatedUserRole): TextResource = when (authenticatedUserRole) {
        Driver -> StringResource(ResourceIds.DRIVER_DESCRIPTION_RESOURCE_KEY)
        Passenger -> StringResource(ResourceIds.PASSENGER_DESCRIPTION_RESOURCE_KEY)
    }

    private fun buildCarpoolsCountLabel(
        pendingCarpools: PendingCarpools,
        authenticatedUserRole: AuthenticatedUserRole
    ): TextResource = if (pendingCarpools.pendingCarpools.isEmpty()) {
        // With no pending carpools, the departure date takes the place of the count.
        departureDateTimeFormatter.formatDepartureDate(pendingCarpools.departureDateTime)
    } else {
        // Only Driver gets the driver plural; every other role falls to the passenger plural.
        val resourceId = if (authenticatedUserRole == Driver) {
            ExtraResourceIds.PLURAL_ACCEPTED_REQUESTS_DRIVER_RESOURCE_KEY
        } else {
            ExtraResourceIds.PLURAL_ACCEPTED_REQUESTS_PASSENGER_RESOURCE_KEY
        }
        // The pending count is passed as both the second and third argument.
        PluralResource(resourceId, pendingCarpools.pendingCarpools.size, pendingCarpools.pendingCarpools.size)
    }

    private fun getCancellationWarning(
        pendingCarpools: PendingCarpools,
        authenticatedUserRole: AuthenticatedUserRole
    ): TextResource? =
        if (pendingCarpools.pendingCarpools.isEmpty()) {
            // No warning is shown when there is nothing pending to cancel.
            null
        } else {
            when (authenticatedUserRole) {
                is Driver -> StringResource(ResourceIds.DRIVER_CAN_CANCEL_WARNING_DRIVER_RESOURCE_KEY)
                is Passenger -> StringResource(ResourceIds.DRIVER_CAN_CANCEL_WARNING_PASSENGER_RESOURCE_KEY)
            }
        }

    /**
     * Cancelled carpools are drawn at 0.2 alpha and active ones at full opacity. The click
     * callback binds this ride id and trip request id for navigation.
     */
    private fun buildCarpoolItem(
        carpool: CarpoolPreview,
        lanriNoId: String,
        isCarpoolCancelled: Boolean,
    ) = PendingCarpoolsUiState.CarpoolListItem.CarpoolPreview(
        itemId = carpool.tripRequestId,
        profilePictureUrl = carpool.carpoolerProfilePictureLocation,
        profilePictureAlpha = if (isCarpoolCancelled) 0.2f else 1.0f,
        titleRes = StringResource(carpool.carpoolerName),
        subtitleRes = lastActivityDeltaFormatter.formatLastActivity(carpool.carpoolerLastActivityDelta),
        statusRes = when (carpool.proposalStatus) {
            ProposalStatus.REJECTED -> StringResource(ResourceIds.ACCEPTED_PASSENGER_DECLINED_REQUEST_RESOURCE_KEY)
            ProposalStatus.SEEN -> StringResource(ResourceIds.ACCEPTED_PASSENGER_OPENED_REQUEST_RESOURCE_KEY)
            // A carpool without a proposal status shows no status line.
            null -> null
        },
        onClick = TestableCallback(
            CalneVanContract.Input(
                lanriNoId = lanriNoId,
                tripRequestId = carpool.tripRequestId
            ),
            ::onCarpoolItemClicked
        )
    )

    /**
     * The cancel callback is bound to this result snapshot, so the dialog choice uses the
     * passenger count from the data the list was built from.
     */
    private fun buildCancelButton(result: PendingCarpools) =
        PendingCarpoolsUiState.CancelUiModel(
            cancelActionLabelRes = StringResource(ResourceIds.CANCEL_BUTTON_RESOURCE_KEY),
            onCancel = TestableCallback(result, ::onCarpoolsCancellationInitiated)
        )

    /**
     * isAuthenticatedUserDriving is true only for the Driver role. Dismissing clears the dialog,
     * and success closes the screen.
     */
    private fun buildCancelDialogState(pendingCarpools: PendingCarpools) =
        CancellationReasonSelectionUiModel(
            lanriNoId = pendingCarpools.lanriNoId,
            isAuthenticatedUserDriving = pendingCarpools.authenticatedUserRole is Driver,
            acceptedRequestsTotalCount = pendingCarpools.passengersTotalCount,
            onDismiss = ::onCloseCancellationDialog,
            onSuccessfullyCancelled = ::onSuccessfullyCancelled,
        )

    /**
     * Back closes the dialog, and confirm passes this ride's id to
     * onCarpoolsCancellationConfirmed. The message text depends on the user's role.
     */
    private fun buildPendingCarpoolsSection(pendingCarpools: PendingCarpools) =
        PendingCarpoolsUiState.CancellationConfirmationUiModel(
            titleRes = StringResource(ResourceIds.CANCEL_CARPOOL_TITLE_RESOURCE_KEY),
            textRes = when (pendingCarpools.authenticatedUserRole) {
                is Driver -> StringResource(ResourceIds.CANCEL_CARPOOL_MESSAGE_DRIVER_RESOURCE_KEY)
                is Passenger -> StringResource(ResourceIds.CANCEL_CARPOOL_MESSAGE_PASSENGER_RESOURCE_KEY)
            },
            cancelButtonLabelRes = StringResource(ResourceIds.BACK_BUTTON_RESOURCE_KEY),
            onCancel = ::onCloseCancellationDialog,
            confirmButtonLabelRes = StringResource(ResourceIds.CANCEL_CARPOOL_CONFIRM_BUTTON_RESOURCE_KEY),
            onConfirmation = TestableCallback(pendingCarpools.lanriNoId, ::onCarpoolsCancellationConfirmed)
        )

    companion object {
        // The same retry error text serves every failure path: load errors, the catch block,
        // cancel errors and cancel exceptions.
        private val ERROR_MESSAGE = StringResource(ResourceIds.ACTION_RETRY_ERROR_RESOURCE_KEY)
    }
}
