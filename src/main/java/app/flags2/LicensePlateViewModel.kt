/*
 * Holds the license plate screen's UI state and runs the two actions on it: submitting the typed
 * plate and skipping the step. The screen reads `state`, and every callback rewrites the single
 * `mutableState`. Submitting sends the current input to `validateAuthToken`, and `reducePlate`
 * turns the result into a field error or a navigation target. Skipping calls `fetchNextStep`, and
 * `reduceStep` maps that result. A navigation value stays set until `clearNavigation` runs, and an
 * exception in either coroutine is logged and shown as the generic error.
 */
package app.flags2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cardetails.tracking.CarDetailsTracker
import app.formstep.FormStepMapper
import logging.Logger
import app.quickstart.common.ExtraResourceIds
import app.ui.LicensePlateUiState
import app.ui.VehicleNavigation
import app.network3.TestableCallback
import app.ui.inputtext.InputTextUiModel
import app.ui.snackbar.ResourceIds
import text.TextResource
import app.vehicle.AuthStepRepository
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@Suppress("TooManyFunctions")
class LicensePlateViewModel(
    private val repository: AuthStepRepository,
    private val navigationStepMapper: FormStepMapper,
    private val tracker: CarDetailsTracker,
) : ViewModel() {
    val state: StateFlow<LicensePlateUiState>

    /**
     * The callbacks are bound as function references. The clear action pairs the empty string with
     * `onInputChange`.
     */
    private val initialState = LicensePlateUiState(
        topBarContextualActionLabelRes = TextResource(ExtraResourceIds.topBarContextualAction),
        titleRes = TextResource(ExtraResourceIds.licensePlateTitle),
        disclaimerIconResId = ResourceIds.disclaimerIcon,
        disclaimerTextRes = TextResource(ExtraResourceIds.licensePlateDisclaimer),
        inputUiModel = InputTextUiModel(
            value = "",
            onValueChange = ::onInputChange,
            onClear = TestableCallback("", ::onInputChange),
            placeHolderRes = TextResource(ExtraResourceIds.licensePlatePlaceholder),
        ),
        buttonLabelRes = TextResource(ExtraResourceIds.licensePlateButton),
        onButtonClick = ::onButtonClick,
    )
    private val mutableState = MutableStateFlow(initialState)

    /**
     * This block must stay below `mutableState`, because property initializers and init blocks run
     * in declaration order. If it ran earlier, `mutableState` would still be unset here.
     */
    init {
        state = mutableState.asStateFlow()
    }

    fun onButtonClick() {
        tracker.trackLicencePlateSaveButtonClick()
        // The loading flag is set before launching. Only `reducePlate` or the exception handler
        // clears it again.
        mutableState.update { state ->
            state.copy(isButtonLoading = true)
        }
        viewModelScope.launch(
            CoroutineExceptionHandler { _, exception ->
                Logger.logError(exception, "🚘 Error when submitting license plate")
                // Unlike the Error branch of `reducePlate`, this leaves `isButtonEnabled`
                // unchanged, so the user can retry without editing the input.
                mutableState.update { state ->
                    state.copy(
                        inputUiModel = state.inputUiModel.copy(
                            captionRes = EMPTY_MESSAGE, isError = true
                        ),
                        isButtonLoading = false
                    )
                }
            }
        ) {
            // The plate is read from `state` when the coroutine runs, so it is the already
            // uppercased value.
            reducePlate(repository.validateAuthToken(state.value.inputUiModel.value))
        }

    }

    fun onInputChange(input: String) {
        // input longer than 12 characters is ignored
        if (input.length < 13) {
            mutableState.update { state ->
                state.copy(
                    inputUiModel = state.inputUiModel.copy(
                        value = input.uppercase(),
                        captionRes = null,
                        isError = false
                    ),
                    isButtonEnabled = input.length > 2
                )
            }
        }
    }

    /**
     * The screen calls this after acting on `navigation`, so the same navigation does not fire
     * twice.
     */
    fun clearNavigation() {
        mutableState.update { state ->
            state.copy(navigation = null)
        }
    }

    fun onSkip() {
        tracker.trackLicencePlateSkipClick()
        mutableState.update { state ->
            state.copy(isSkipInProgress = true)
        }
        viewModelScope.launch(
            CoroutineExceptionHandler { _, exception ->
                Logger.logError(exception, "🚘 Error when skipping license plate step")
                mutableState.update { state ->
                    state.copy(errorMessageRes = EMPTY_MESSAGE, isSkipInProgress = false)
                }
            }
        ) {
            reduceStep(repository.fetchNextStep())
        }
    }

    /**
     * Every branch resets `isSkipInProgress`. Errors go to the screen-level `errorMessageRes`, not
     * to the input caption.
     */
    private fun reduceStep(result: AuthStepRepository.AuthStepResult) {
        mutableState.update { state ->
            when (result) {
                is AuthStepRepository.AuthStepResult.Error -> {
                    state.copy(errorMessageRes = EMPTY_MESSAGE, isSkipInProgress = false)
                }

                is AuthStepRepository.AuthStepResult.InvalidAuthToken -> {
                    // An invalid token navigates to `StepIdle` and leaves `errorMessageRes`
                    // unchanged.
                    state.copy(navigation = VehicleNavigation.StepIdle, isSkipInProgress = false)
                }

                is AuthStepRepository.AuthStepResult.Success -> {
                    state.copy(
                        navigation = navigationStepMapper.toFormInput(result.nextStep),
                        errorMessageRes = null,
                        isSkipInProgress = false
                    )
                }
            }

        }
    }

    private fun reducePlate(result: AuthStepRepository.AuthTokenResult) {
        mutableState.update { state ->
            when (result) {
                is AuthStepRepository.AuthTokenResult.Error -> {
                    // The message from the result is used when it is non-null, otherwise the
                    // generic error. The button stays disabled until `onInputChange` recomputes
                    // the enabled flag.
                    state.copy(
                        inputUiModel = state.inputUiModel.copy(
                            captionRes = result.message?.let { TextResource(it) } ?: EMPTY_MESSAGE,
                            isError = true
                        ),
                        isButtonLoading = false,
                        isButtonEnabled = false
                    )
                }

                is AuthStepRepository.AuthTokenResult.InvalidAuthToken -> {
                    // The InvalidAuthToken and Success branches leave the input caption and
                    // enabled flag as they were.
                    state.copy(
                        navigation = VehicleNavigation.StepIdle,
                        isButtonLoading = false,
                    )
                }

                is AuthStepRepository.AuthTokenResult.Success -> {
                    state.copy(
                        navigation = navigationStepMapper.toFormInput(result.nextStep),
                        isButtonLoading = false,
                    )
                }
            }
        }
    }

    /**
     * Only records the tracking event; the state is not changed.
     */
    fun onBack() {
        tracker.trackLicencePlatePageView()
    }

    /**
     * Clears only the screen-level error. The input caption set by `reducePlate` remains.
     */
    fun resetState() {
        mutableState.update { state ->
            state.copy(errorMessageRes = null)
        }
    }

    companion object {
        /**
         * Fallback text shared by both exception handlers and both Error branches.
         */
        private val EMPTY_MESSAGE = TextResource(ExtraResourceIds.genericError)
    }

}
