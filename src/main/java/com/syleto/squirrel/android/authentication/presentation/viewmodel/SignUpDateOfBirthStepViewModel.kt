/*
 * Runs the sign-up date-of-birth step by keeping one mutable selected date that feeds both the
 * formatted display text and the validation state. Initialization loads the step details and seeds
 * that date, keeping any date already chosen. A valid date yields a callback that records tracking
 * and emits a form event. That event drives the submission flow, whose interactor results are
 * mapped to UI submission states. Exceptions in each flow are logged and turned into an error or
 * invalid state carrying a shared generic message.
 */
package com.syleto.squirrel.android.authentication.presentation.viewmodel

import F6.GetSignUpDateOfBirthDetailsInteractor
import F6.IsSignUpDateOfBirthStepValidInteractor
import F6.SubmitSignUpDateOfBirthStepInteractor
import Rq.Logger
import S6.FieldErrorMapper
import S6.FormValidationState
import S6.InitializationState
import S6.SubmissionState
import U6.AuthenticationTracker
import X7.DateFormatter
import X7.stateInEvents
import X7.stateInWhileSubscribing
import a8.TextMessage
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ap.CoroutineDispatcher
import ap.launch
import dp.MutableSharedFlow
import dp.MutableStateFlow
import dp.SharedFlow
import dp.SharingStarted
import dp.StateFlow
import dp.catch
import dp.flatMapLatest
import dp.flowOn
import dp.map
import dp.stateIn
import dp.update
import java.time.LocalDate
import java.time.ZoneId
import q8.StringResources

class SignUpDateOfBirthStepViewModel(
    getSignUpDateOfBirthDetailsInteractor: GetSignUpDateOfBirthDetailsInteractor,
    private val isSignUpDateOfBirthStepValidInteractor: IsSignUpDateOfBirthStepValidInteractor,
    private val submitSignUpDateOfBirthStepInteractor: SubmitSignUpDateOfBirthStepInteractor,
    private val tracker: AuthenticationTracker,
    private val defaultDispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * Null until initialization seeds it or the user picks a date; every change re-runs both the
     * display text mapping and validation.
     */
    private val dateOfBirthState: MutableStateFlow<LocalDate?> = MutableStateFlow(null)

    val dateOfBirthText: StateFlow<String?> = dateOfBirthState
        .map { dateOfBirth -> dateOfBirth?.let { DateFormatter.format(it) } }
        .stateInWhileSubscribing(viewModelScope, initialValue = null)

    val initializationState: StateFlow<InitializationState?> =
        getSignUpDateOfBirthDetailsInteractor.execute()
            .map { result ->
                when (result) {
                    is GetSignUpDateOfBirthDetailsInteractor.Result.Loading -> InitializationState.Loading
                    is GetSignUpDateOfBirthDetailsInteractor.Result.Success -> {
                        // An existing selection wins over the interactor's initial date, so
                        // restarting this WhileSubscribed flow does not overwrite what the user
                        // picked.
                        val selectedDateOfBirth = dateOfBirthState.value ?: result.initialDateOfBirth
                        // Writing through onDateOfBirthChange pushes the date into
                        // dateOfBirthState, which starts validation before the user touches the
                        // picker.
                        onDateOfBirthChange(selectedDateOfBirth)
                        initializationStateFrom(result, selectedDateOfBirth)
                    }

                    is GetSignUpDateOfBirthDetailsInteractor.Result.Error -> InitializationState.Error(genericErrorMessage)
                    is GetSignUpDateOfBirthDetailsInteractor.Result.Completed -> InitializationState.Completed
                }
            }
            .catch { error ->
                Logger.error(error, "\ud83d\udd13 Error while initializing the sign up date of birth step")
                // catch only sees upstream failures, so a loading error ends this flow with a
                // single Error state.
                emit(InitializationState.Error(genericErrorMessage))
            }.flowOn(defaultDispatcher)
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(),
                initialValue = null,
            )

    val formValidationState: StateFlow<FormValidationState> =
        dateOfBirthState
            .map { dateOfBirth ->
                Logger.debug("\ud83d\udd13 Date of birth: %s", dateOfBirth)
                // Runs once per distinct date in dateOfBirthState, including null, which the
                // interactor judges.
                when (val result = isSignUpDateOfBirthStepValidInteractor.execute(dateOfBirth)) {
                    is IsSignUpDateOfBirthStepValidInteractor.Result.Valid -> {
                        // The callback is built from the date the interactor returns, not directly
                        // from the state value.
                        val stepSubmissionCallback = StepSubmissionCallback(result.dateOfBirth)
                        FormValidationState.Valid(stepSubmissionCallback)
                    }

                    is IsSignUpDateOfBirthStepValidInteractor.Result.Invalid -> FormValidationState.Invalid
                }
            }.catch { error ->
                Logger.error(error, "\ud83d\udd13 Error while validating the sign up date of birth step")
                emit(FormValidationState.Invalid)
            }.flowOn(defaultDispatcher)
            .stateInWhileSubscribing(viewModelScope, FormValidationState.Invalid)

    /**
     * With no replay, an event emitted while nothing collects this flow is not kept for later
     * collectors.
     */
    private val validFormEvents: MutableSharedFlow<ValidForm> = MutableSharedFlow()

    val submissionState: SharedFlow<SubmissionState> =
        validFormEvents
            .flatMapLatest { validForm ->
                submitSignUpDateOfBirthStepInteractor.execute(validForm.dateOfBirth)
            }
            .map { result -> result.toSubmissionState() }
            .catch { error ->
                Logger.warning(error, "\ud83d\udd13 Error while submitting the sign up date of birth step")
                emit(SubmissionState.Error(genericErrorMessage))
            }.flowOn(defaultDispatcher)
            .stateInEvents(viewModelScope, 0)

    private fun initializationStateFrom(
        success: GetSignUpDateOfBirthDetailsInteractor.Result.Success,
        selectedDateOfBirth: LocalDate,
    ): InitializationState =
        InitializationState.Success(
            disclaimer = success.disclaimer,
            minimumDateOfBirthEpochMillis = success.dateOfBirthRange.start.toEpochMillis(),
            maximumDateOfBirthEpochMillis = success.dateOfBirthRange.endInclusive.toEpochMillis(),
            selectedDateOfBirth = selectedDateOfBirth,
            dateOfBirthChangeCallback = ::onDateOfBirthChange,
        )

    /**
     * Success maps to Completed; FieldError and FieldErrors keep their details through
     * FieldErrorMapper, while Error shows only the generic message.
     */
    private fun SubmitSignUpDateOfBirthStepInteractor.Result.toSubmissionState(): SubmissionState =
        when (this) {
            is SubmitSignUpDateOfBirthStepInteractor.Result.Loading -> SubmissionState.Loading
            is SubmitSignUpDateOfBirthStepInteractor.Result.Success -> SubmissionState.Completed
            is SubmitSignUpDateOfBirthStepInteractor.Result.Error -> SubmissionState.Error(genericErrorMessage)
            is SubmitSignUpDateOfBirthStepInteractor.Result.FieldError ->
                SubmissionState.FieldError(FieldErrorMapper.toFieldError(this.error))

            is SubmitSignUpDateOfBirthStepInteractor.Result.FieldErrors ->
                SubmissionState.FieldErrors(
                    fieldErrors = FieldErrorMapper.toFieldErrors(this.errors, this.details),
                )
        }

    /**
     * Converts at the start of the day in the system default zone, so the result shifts with the
     * device's time zone.
     */
    private fun LocalDate.toEpochMillis(): Long =
        atStartOfDay().atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

    fun onDateOfBirthChange(dateOfBirth: LocalDate?) {
        // The lambda ignores the previous value, so this is a plain set; setting an equal date
        // does not notify collectors, since StateFlow skips equal values.
        dateOfBirthState.update { dateOfBirth }
    }

    fun onStepSubmission(dateOfBirth: LocalDate) {
        // Tracking happens synchronously, before the event is emitted inside the launched
        // coroutine.
        tracker.trackDateOfBirthStepSubmission()
        viewModelScope.launch {
            validFormEvents.emit(ValidForm(dateOfBirth))
        }
    }

    private data class ValidForm(
        val dateOfBirth: LocalDate,
    )

    /**
     * inner so it can call the enclosing view model's onStepSubmission; implementing () -> Unit
     * lets the UI invoke it directly.
     */
    inner class StepSubmissionCallback(
        private val dateOfBirth: LocalDate,
    ) : () -> Unit {
        private val validForm = ValidForm(dateOfBirth)

        fun submit() = onStepSubmission(dateOfBirth)

        /**
         * Equality rests only on the wrapped date, so callbacks created by separate validations of
         * the same date compare equal.
         */
        override fun equals(other: Any?): Boolean = other is StepSubmissionCallback && this.validForm == other.validForm

        override fun hashCode(): Int = validForm.hashCode()

        override fun invoke() = submit()

        override fun toString(): String = "StepSubmissionCallback: $validForm"
    }

    companion object {
        /**
         * Built once and shared by the initialization, validation fallback and submission error
         * states.
         */
        private val genericErrorMessage: TextMessage = TextMessage(StringResources.genericError)
    }
}
