/*
 * Holds the vehicle summary screen state in one mutable UI state that both the repository fetch
 * and the user actions write to. Results from the fetch flow are mapped into that state as they
 * arrive. Each action (company-vehicle toggle, delete, edit) first shows a loading or navigation
 * change, then applies the repository's outcome or, if the call throws, reverts the loading state.
 * Navigation and error-dialog fields stay set until the UI calls resetNavigation or resetDialog.
 */
package vehicle.summary.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cardetails.tracking.CarDetailsTracker
import app.design.itemcheckbox.ItemCheckboxUiModel.Status as CheckboxStatus
import app.design.itemcheckbox.ItemCheckboxUiModel.Status.CHECKED
import app.design.itemcheckbox.ItemCheckboxUiModel.Status.LOADING
import app.design.itemcheckbox.ItemCheckboxUiModel.Status.UNCHECKED
import app.quickstart.common.ExtraResourceIds
import app.vehicle.VehicleSummaryRepository
import app.vehicle.VehicleSummaryRepository.SummaryDataResult
import app.vehicle.VehicleSummaryRepository.SummaryDataResult.Error
import app.vehicle.VehicleSummaryRepository.SummaryDataResult.InvalidAuthToken
import app.vehicle.VehicleSummaryRepository.SummaryDataResult.Success
import app.vehicle.VehicleSummaryRepository.SummaryResult
import androidx.core.os.stateInDefault
import icons.Drawables
import logging.Logger
import text.TextResource
import vehicle.VehicleSummary
import vehicle.summary.ui.CompanyVehicleUiModel
import vehicle.summary.ui.VehicleDeleteButtonUiModel
import vehicle.summary.ui.VehicleSummaryNavigation.Finish
import vehicle.summary.ui.VehicleSummaryNavigation.Logout
import vehicle.summary.ui.VehicleSummaryNavigation.VehicleDetailsEdition
import vehicle.summary.ui.VehicleSummaryUiModel
import vehicle.summary.ui.VehicleSummaryUiState
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * View model for the vehicle summary.
 */
@Suppress(
    "CyclomaticComplexMethod", "TooManyFunctions",
)
class VehicleSummaryViewModel(
    private val repository: VehicleSummaryRepository,
    private val tracker: CarDetailsTracker,
) : ViewModel() {

    /**
     * The screen starts in loading mode. The same value seeds the mutable state and the exposed
     * StateFlow, so both agree before the first fetch result arrives.
     */
    private val initialState = VehicleSummaryUiState(
        isLoading = true,
        titleRes = TextResource(ExtraResourceIds.vehicleSummaryTitle),
    )
    /**
     * Any exception from the repository stream is logged and turned into a single Error, which
     * then ends the stream. Because onEach comes after catch, that Error is applied like a
     * reported one, leaving any earlier content visible.
     */
    private val fetchResultFlow = repository.get()
        .catch { cause ->
            Logger.warn(cause, "\uD83D\uDE98 Error when fetching vehicle summary")
            emit(Error)
        }
        .onEach(::applyResult)
    /**
     * The single source of truth that the fetch results, the action handlers and the exception
     * handlers all update.
     */
    private val mutableState = MutableStateFlow(initialState)

    // The fetch flow only drives updates of the mutable state; the emitted state is the mutable one.
    val state: StateFlow<VehicleSummaryUiState> = combine(
        fetchResultFlow,
        mutableState,
    ) { _, currentState -> currentState }
        .stateInDefault(scope = viewModelScope, initialValue = initialState)

    // Event handlers.

    fun onCompanyVehicleStatusChange(isCompanyVehicle: Boolean) {
        tracker.trackCompanyCarButtonClick()
        // The checkbox shows LOADING until the call completes. Before the first successful fetch
        // the content is null, so nothing changes on screen, but the call is still launched.
        mutableState.update { currentState ->
            currentState.copy(
                content = currentState.content?.withCheckbox(LOADING),
            )
        }

        // Revert the checkbox to its previous status when the call fails.
        val exceptionHandler = CoroutineExceptionHandler { _, cause ->
            Logger.error(cause, "\uD83D\uDE98 Error when submitting company vehicle status", isCompanyVehicle)
            // Reverts to the opposite of the requested value. For example, checking the box
            // requests true, and on failure the checkbox goes back to UNCHECKED and the generic
            // error dialog is shown.
            mutableState.update { currentState ->
                currentState.copy(
                    errorMessageRes = PLACEHOLDER_TEXT_RES_ID,
                    content = currentState.content?.withCheckbox((!isCompanyVehicle).toCheckboxStatus()),
                )
            }
        }
        // Exceptions thrown by setCompanyVehicle or applyCompanyStatus reach the handler above.
        // Results the repository returns as values go through applyCompanyStatus instead.
        viewModelScope.launch(exceptionHandler) {
            val result = repository.setCompanyVehicle(isCompanyVehicle)
            applyCompanyStatus(result, isCompanyVehicle)
        }
    }

    fun onDeleteButtonClick() {
        tracker.trackDeleteClick()
        // Marks the delete button as loading. Every exit path, whether a returned result or a
        // thrown exception, clears this flag again.
        mutableState.update { currentState ->
            currentState.copy(
                content = currentState.content?.withDeleteProgress(isDeleteInProgress = true),
            )
        }

        val exceptionHandler = CoroutineExceptionHandler { _, cause ->
            Logger.error(cause, "\uD83D\uDE98 Error when deleting vehicle details")
            mutableState.update { currentState ->
                currentState.copy(
                    errorMessageRes = PLACEHOLDER_TEXT_RES_ID,
                    content = currentState.content?.withDeleteProgress(isDeleteInProgress = false),
                )
            }
        }
        // The deletion request is made through repository.submitSummary, and its result decides
        // between an error, logout or finishing the screen.
        viewModelScope.launch(exceptionHandler) {
            val result = repository.submitSummary()
            applyDeleteResult(result)
        }
    }

    fun onEditButtonClick() {
        tracker.trackModifyClick()
        // The navigation field stays set until resetNavigation clears it, so the UI must reset it
        // after acting on it.
        mutableState.update { currentState ->
            currentState.copy(navigation = VehicleDetailsEdition)
        }
    }

    fun resetNavigation() {
        mutableState.update { currentState ->
            currentState.copy(navigation = null)
        }
    }

    fun resetDialog() {
        mutableState.update { currentState ->
            currentState.copy(errorMessageRes = null)
        }
    }

    /**
     * Call this function to handle vehicle summary screen tracking.
     */
    fun onScreenShown() {
        tracker.trackPageView()
    }

    /**
     * Rebuilds only the company-vehicle model and keeps the other content unchanged.
     */
    private fun VehicleSummaryUiState.Content.withCheckbox(status: CheckboxStatus) = copy(
        companyVehicle = companyVehicle.copy(status = status),
    )

    private fun VehicleSummaryUiState.Content.withDeleteProgress(isDeleteInProgress: Boolean) = copy(
        deleteButton = deleteButton.copy(isLoading = isDeleteInProgress),
    )

    private fun Boolean.toCheckboxStatus() = if (this) CHECKED else UNCHECKED

    /**
     * Maps a fetched summary to screen content. It binds the click and change callbacks as
     * references to this view model's handlers.
     */
    private fun VehicleSummary.toUiModel() = VehicleSummaryUiState.Content(
        summary = VehicleSummaryUiModel(
            iconResId = Drawables.vehicleSummaryIcon,
            title = name,
            description = additionalInformation,
            editButtonLabelRes = TextResource(ExtraResourceIds.vehicleSummaryEditButton),
            onEditButtonClick = ::onEditButtonClick,
        ),
        companyVehicle = CompanyVehicleUiModel(
            titleRes = TextResource(ExtraResourceIds.companyVehicleTitle),
            descriptionRes = TextResource(ExtraResourceIds.companyVehicleDescription),
            status = isCompanyVehicle.toCheckboxStatus(),
            onCheckedChange = ::onCompanyVehicleStatusChange,
        ),
        deleteButton = VehicleDeleteButtonUiModel(
            labelRes = TextResource(ExtraResourceIds.vehicleSummaryDeleteButton),
            onClick = ::onDeleteButtonClick,
        ),
    )

    /**
     * Runs for each fetch emission. Success rebuilds the whole content from the summary, so any
     * checkbox still in LOADING takes the fetched value. Error keeps the previous content and only
     * shows the dialog. Each outcome ends the loading state.
     */
    private fun applyResult(result: SummaryDataResult) = mutableState.update { state ->
        when (result) {
            is Error -> state.copy(errorMessageRes = PLACEHOLDER_TEXT_RES_ID, isLoading = false)

            is InvalidAuthToken -> state.copy(navigation = Logout, isLoading = false)

            is Success -> state.copy(
                errorMessageRes = null,
                isLoading = false,
                content = result.summary.toUiModel(),
            )
        }
    }

    private fun applyCompanyStatus(
        result: SummaryResult,
        isCompanyVehicle: Boolean,
    ) = mutableState.update { state ->
        val content = state.content

        // For a request of true: Success sets the box to CHECKED and clears the dialog. Error sets
        // it to UNCHECKED with the dialog. InvalidAuthToken sets it to UNCHECKED and navigates to
        // Logout.
        when (result) {
            is SummaryResult.Error -> state.copy(
                errorMessageRes = PLACEHOLDER_TEXT_RES_ID,
                content = content?.withCheckbox((!isCompanyVehicle).toCheckboxStatus()),
            )

            is SummaryResult.InvalidAuthToken -> state.copy(
                navigation = Logout,
                content = content?.withCheckbox((!isCompanyVehicle).toCheckboxStatus()),
            )

            is SummaryResult.Success -> state.copy(
                errorMessageRes = null,
                content = content?.withCheckbox(isCompanyVehicle.toCheckboxStatus()),
            )
        }
    }

    private fun applyDeleteResult(result: SummaryResult) = mutableState.update { state ->
        val content = state.content

        // Every branch clears the delete progress. Only Success navigates to Finish, while Error
        // shows the dialog and InvalidAuthToken navigates to Logout.
        when (result) {
            is SummaryResult.Error -> state.copy(
                errorMessageRes = PLACEHOLDER_TEXT_RES_ID,
                content = content?.withDeleteProgress(isDeleteInProgress = false),
            )

            is SummaryResult.InvalidAuthToken -> state.copy(
                navigation = Logout,
                content = content?.withDeleteProgress(isDeleteInProgress = false),
            )

            is SummaryResult.Success -> state.copy(
                navigation = Finish,
                content = content?.withDeleteProgress(isDeleteInProgress = false),
            )
        }
    }

    companion object {

        /**
         * A single generic error text used for every failure dialog in this view model.
         */
        private val PLACEHOLDER_TEXT_RES_ID = TextResource(ExtraResourceIds.errorGeneric)
    }
}
