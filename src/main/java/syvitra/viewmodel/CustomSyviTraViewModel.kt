/*
 * Drives a form where the user picks a start and an end date and then submits a custom carpool
 * report. Repository status results pass through reportFlow, which folds each one into the shared
 * formState. The public state merges that flow with formState, so collecting state runs the
 * repository observation and also republishes every local edit. Picked dates are kept in their own
 * two flows and mirrored into the date pickers' bounds and the button's enabled flag. Submitting
 * runs the use case on the default dispatcher and turns its result, or any thrown exception, into
 * an error, invalid-token or success state.
 */
package syvitra.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.carpool.ButtonInfo
import app.carpool.CustomSyviTraUiState
import app.carpool.DescriptionInfo
import app.carpool.InputDateInfo
import app.carpool.report.CustomSyviTraContent
import app.syvitra.SubmitCustomSyviTraUseCase
import app.monthlyreport.ReportRepository
import app.quickstart.common.ExtraResourceIds
import app.ui.snackbar.ResourceIds
import carpool.attestation.CarpoolAttestationAnalytics
import carpool.navigation.SyviTraSuccessContract
import androidx.core.os.stateInDefault
import logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import java.time.LocalDate
import java.time.Month
import text.TextResource

internal class CustomSyviTraViewModel(
    syviTraRepository: ReportRepository,
    private val submitCustomSyviTraUseCase: SubmitCustomSyviTraUseCase,
    private val defaultDispatcher: CoroutineDispatcher,
    private val syviTraTracker: CarpoolAttestationAnalytics
) : ViewModel() {

    /**
     * Raw dates stay null until picked. isFormComplete and the submit call read these flows, not
     * the UI state.
     */
    private val startDate: MutableStateFlow<LocalDate?> = MutableStateFlow(null)
    private val endDate: MutableStateFlow<LocalDate?> = MutableStateFlow(null)
    /**
     * Every handler changes this state through update or updateAndGet, so writes from the
     * repository flow and from the submission coroutine do not overwrite each other.
     */
    private val formState =
        MutableStateFlow<CustomSyviTraUiState>(
            CustomSyviTraUiState(isLoading = true)
        )

    /**
     * Each repository result is written into formState with updateAndGet, and the resulting state
     * is emitted. Error ends loading with a message that can be dismissed, InvalidAuthToken flags
     * the token, and Success fills in the form.
     */
    private val reportFlow =
        syviTraRepository.observeStatus()
            .map { result ->
                formState.updateAndGet { current ->
                    when (result) {
                        is ReportRepository.CustomSyviTraResult.Error -> current.withLoadError()
                        is ReportRepository.CustomSyviTraResult.InvalidAuthToken ->
                            current.withLoading()

                        is ReportRepository.CustomSyviTraResult.Success -> {
                            current.withReport(result.content)
                        }
                    }
                }
            }
            .catch { cause ->
                Logger.warn(cause, "\ud83d\udcd2 Error while initializing the carpool report screen")
                // After an upstream exception the flow completes, so this last emission leaves the
                // screen in the load-error state. flowOn runs the map and catch steps on
                // defaultDispatcher.
                emit(formState.updateAndGet { it.withLoadError() })
            }.flowOn(defaultDispatcher)

    // Repository results are applied to formState atomically, so each emission reads the latest one.
    val state =
        merge(reportFlow, formState)
            .map { formState.value }
            .stateInDefault(
                scope = viewModelScope,
                initialValue = formState.value
            )

    /**
     * True only once both dates have been picked. The order of the two dates is not checked here.
     */
    private fun isFormComplete() =
        startDate.value != null && endDate.value != null

    /**
     * Used for load failures. It clears isLoading and wires onCloseError so the message can be
     * dismissed.
     */
    private fun CustomSyviTraUiState.withLoadError(): CustomSyviTraUiState =
        copy(
            isLoading = false,
            errorMessageRes =
                TextResource(ExtraResourceIds.errorMessage),
            onCloseError = ::onCloseError
        )

    /**
     * Used by both the load and submit paths when the token is rejected. It stops loading and
     * raises isAuthTokenInvalid, leaving every other field as it was.
     */
    private fun CustomSyviTraUiState.withLoading(): CustomSyviTraUiState =
        copy(
            isLoading = false,
            isAuthTokenInvalid = true
        )

    /**
     * Keeps the form as it is but stops the button spinner. buttonInfo?.copy leaves a null button
     * null, which is the case until a report has loaded.
     */
    private fun CustomSyviTraUiState.withSubmitError(): CustomSyviTraUiState =
        copy(
            errorMessageRes =
                TextResource(ExtraResourceIds.errorMessage),
            onCloseError = ::onCloseError,
            buttonInfo = buttonInfo?.copy(
                isLoading = false
            )
        )

    /**
     * Clears any earlier error before a new attempt and shows the spinner on the button.
     */
    private fun CustomSyviTraUiState.withSubmitting(): CustomSyviTraUiState =
        copy(
            errorMessageRes = null,
            buttonInfo = buttonInfo?.copy(
                isLoading = true
            )
        )

    private fun CustomSyviTraUiState.withSuccess(
        successScreenTitle: String,
        successScreenButtonLabel: String
    ): CustomSyviTraUiState {
        // Setting openSuccessScreenInput carries the title and label for the success screen. Apart
        // from the button spinner, the form is left untouched.
        return copy(
            buttonInfo = buttonInfo?.copy(
                isLoading = false
            ),
            openSuccessScreenInput = SyviTraSuccessContract.Input(
                successTitle = successScreenTitle,
                buttonLabel = successScreenButtonLabel
            )
        )
    }

    private fun CustomSyviTraUiState.withReport(
        content: CustomSyviTraContent
    ): CustomSyviTraUiState {
        // Both pickers start with the report's min and max bounds, which the date handlers later
        // narrow. The start picker defaults to 1 January of the current year and the end picker to
        // the latest allowed date. The button starts disabled.
        return copy(
            isLoading = false,
            title = content.title,
            descriptionInfo = DescriptionInfo(
                text = content.availabilityInfo,
                iconResId = ResourceIds.descriptionIcon
            ),
            startInputDateInfo = InputDateInfo(
                datePickerMinDate = content.datePickerMinDate,
                datePickerMaxDate = content.datePickerMaxDate,
                datePickerDefaultDate = LocalDate.of(LocalDate.now().year, Month.JANUARY, 1),
                label = content.startDateLabel,
                onDateSelected = ::onStartDateSelected
            ),
            endInputDateInfo = InputDateInfo(
                datePickerMinDate = content.datePickerMinDate,
                datePickerMaxDate = content.datePickerMaxDate,
                datePickerDefaultDate = content.datePickerMaxDate,
                label = content.endDateLabel,
                onDateSelected = ::onEndDateSelected
            ),
            buttonInfo = ButtonInfo(
                labelRes = TextResource(content.buttonLabel),
                iconResId = ResourceIds.buttonIcon,
                isEnabled = false,
                isLoading = false,
                onClick = ::onConfirmationButtonClicked
            )
        )
    }

    /**
     * Bound into error states as onCloseError, and it removes only the message.
     */
    fun onCloseError() = formState.update { it.copy(errorMessageRes = null) }

    fun onConfirmationButtonClicked() {
        // Tracked on every click, before the submission starts and whatever its outcome.
        syviTraTracker.trackCustomAttestationValidationClick()

        // Catches exceptions thrown in the launched coroutine, including from the use case. It
        // logs them and shows the same state as an Error result.
        val handler = CoroutineExceptionHandler { _, throwable ->
            Logger.error(throwable, "\ud83d\udcd2 Error while submitting custom carpool report")
            formState.update { currentState ->
                currentState.withSubmitError()
            }
        }
        viewModelScope.launch(defaultDispatcher + handler) {
            // Runs before the use case, so while the request is in flight the button shows loading
            // and any old error is gone.
            formState.update { currentState ->
                currentState.withSubmitting()
            }
            // Dates are passed as they stand, as nullable values. The button is only enabled by
            // the date handlers once both dates are set.
            val result =
                submitCustomSyviTraUseCase(rawStartDate = startDate.value, rawEndDate = endDate.value)
            when (result) {
                is SubmitCustomSyviTraUseCase.SubmitResult.Error -> {
                    formState.update { currentState ->
                        currentState.withSubmitError()
                    }
                }

                is SubmitCustomSyviTraUseCase.SubmitResult.InvalidAuthToken -> {
                    // withLoading does not touch buttonInfo, so the button keeps the isLoading
                    // value set by withSubmitting.
                    formState.update { currentState ->
                        currentState.withLoading()
                    }
                }

                is SubmitCustomSyviTraUseCase.SubmitResult.Success -> {
                    formState.update { currentState ->
                        currentState.withSuccess(
                            successScreenTitle = result.successScreenTitle,
                            successScreenButtonLabel = result.successScreenButtonLabel
                        )
                    }
                }
            }
        }
    }

    fun onEndDateSelected(selectedDate: LocalDate) {
        // Stored before formState is updated, so isFormComplete, which is read inside the update,
        // already sees this date.
        endDate.update { selectedDate }
        // Caps the start picker at the chosen end: picking end date E sets the start picker's max
        // to E. The button is enabled only if a start date was already picked.
        formState.update { currentState ->
            currentState.copy(
                startInputDateInfo =
                    currentState.startInputDateInfo?.copy(
                        datePickerMaxDate = selectedDate
                    ),
                buttonInfo = currentState.buttonInfo?.copy(
                    isEnabled = isFormComplete()
                )
            )
        }
    }

    fun onStartDateSelected(selectedDate: LocalDate) {
        // Mirrors onEndDateSelected: the chosen start becomes the end picker's minimum. If the
        // start is picked first, the button stays disabled until an end date is also picked.
        startDate.update { selectedDate }
        formState.update { currentState ->
            currentState.copy(
                endInputDateInfo =
                    currentState.endInputDateInfo?.copy(
                        datePickerMinDate = selectedDate
                    ),
                buttonInfo = currentState.buttonInfo?.copy(
                    isEnabled = isFormComplete()
                )
            )
        }
    }
}
