/*
 * Runs the name step of sign-up: it turns stored repository state into an initialization state,
 * re-validates both names on every edit and turns submissions into a stream of submission states.
 * Edits flow through onFirstNameChange and onLastNameChange into two state flows, and their
 * combination is validated. A Valid result carries a callback that tracks the submission and emits
 * a ValidForm, which the submission pipeline sends to the interactor. Loaded repository data
 * prefills both fields, but text the user has already typed wins.
 */
package com.syleto.squirrel.android.authentication.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import extensions.asEventFlow
import extensions.stateIn
import interactor.IsSignUpNameStepValidInteractor
import interactor.SubmitSignUpNameStepInteractor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import logging.Logger
import repository.SignUpNameRepository
import text.StringResource
import state.FormValidationState
import state.InitializationState
import state.SubmissionState
import state.toFieldError
import state.toFieldErrors
import strings.StringResources
import tracking.AuthenticationTracker

class SignUpNameStepViewModel(
    signUpNameRepository: SignUpNameRepository,
    private val isSignUpNameStepValidInteractor: IsSignUpNameStepValidInteractor,
    private val submitSignUpNameStepInteractor: SubmitSignUpNameStepInteractor,
    private val tracker: AuthenticationTracker,
    private val defaultDispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * The map lambda runs only when the flow is collected, after construction, so the name state
     * flows declared below already exist. The value is null until the repository emits.
     */
    val initializationState: StateFlow<InitializationState?> = signUpNameRepository.observeState()
        .map { result ->
            when (result) {
                is SignUpNameRepository.Result.Loading -> InitializationState.Loading
                is SignUpNameRepository.Result.Empty -> InitializationState.Empty
                is SignUpNameRepository.Result.Error -> InitializationState.Failed(fallbackError)
                is SignUpNameRepository.Result.Loaded -> {
                    // Values already typed by the user take precedence over the stored ones
                    val firstName = firstNameState.value ?: result.firstName
                    // For example, if the user typed "Ann" and the stored first name is "Anna",
                    // "Ann" is kept.
                    val lastName = lastNameState.value ?: result.lastName
                    // Feeds the chosen values back into the state flows so validation sees
                    // prefilled names, not only edited ones.
                    onFirstNameChange(firstName)
                    onLastNameChange(lastName)
                    result.toInitializationState(prefilledFirstName = firstName, prefilledLastName = lastName)
                }
            }
        }
        .catch { throwable ->
            Logger.error(throwable, "🔓 Error while initializing the sign up name step")
            // catch handles only upstream failures, and the flow completes after emitting this
            // Failed state.
            emit(InitializationState.Failed(fallbackError))
        }
        .flowOn(defaultDispatcher)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * Null means the field has not been edited or prefilled yet, which is distinct from an empty
     * string.
     */
    private val firstNameState = MutableStateFlow<String?>(null)
    private val lastNameState = MutableStateFlow<String?>(null)

    /**
     * Any change to either name re-runs validation. The form starts Invalid, and Valid keeps the
     * names returned by the interactor rather than the raw input.
     */
    val formValidationState = combine(firstNameState, lastNameState) { firstName, lastName ->
        Logger.debug("🔓 First name: `%s` ; Last name: `%s`", firstName, lastName)
        when (val result = isSignUpNameStepValidInteractor.validate(firstName, lastName)) {
            is IsSignUpNameStepValidInteractor.Result.Valid -> FormValidationState.Valid(
                StepSubmissionCallback(
                    firstName = result.firstName,
                    lastName = result.lastName,
                ),
            )
            is IsSignUpNameStepValidInteractor.Result.Invalid -> FormValidationState.Invalid
        }
    }
        .catch { throwable ->
            Logger.error(throwable, "🔓 Error while validating the sign up name step")
            // A validation exception leaves the form Invalid, so the user cannot submit.
            emit(FormValidationState.Invalid)
        }
        .flowOn(defaultDispatcher)
        .stateIn(
            scope = viewModelScope,
            initialValue = FormValidationState.Invalid,
        )

    private val submissionEvents = MutableSharedFlow<ValidForm>()
    /**
     * transformLatest cancels an unfinished submission when a newer form is emitted. Each
     * interactor result is mapped, and an exception becomes Failed with the generic message.
     */
    val submissionState = submissionEvents
        .transformLatest { form ->
            emitAll(
                submitSignUpNameStepInteractor.submit(form.firstName, form.lastName)
                    .map { result ->
                        result.toSectionSubmissionState()
                    }
                    .catch { throwable ->
                        Logger.warning(throwable, "🔓 Error while submitting the sign up name step")
                        emit(SubmissionState.Failed(fallbackError))
                    },
            )
        }
        .flowOn(defaultDispatcher)
        .asEventFlow(viewModelScope, 0)

    /**
     * Converting to String lets the state flow ignore an edit whose text compares equal to the
     * current value.
     */
    fun onFirstNameChange(firstName: CharSequence?) {
        firstNameState.value = firstName?.toString()
    }

    fun onLastNameChange(lastName: CharSequence?) {
        lastNameState.value = lastName?.toString()
    }

    /**
     * The submission is tracked before the event is emitted. launch is needed because emit
     * suspends.
     */
    fun onStepSubmission(firstName: String, lastName: String) {
        tracker.trackStepSubmission()
        viewModelScope.launch {
            submissionEvents.emit(
                ValidForm(firstName = firstName, lastName = lastName),
            )
        }
    }

    private fun SignUpNameRepository.Result.Loaded.toInitializationState(
        prefilledFirstName: String,
        prefilledLastName: String,
    ): InitializationState = InitializationState.Loaded(
        config = config,
        firstName = prefilledFirstName,
        lastName = prefilledLastName,
        onFirstNameChange = ::onFirstNameChange,
        onLastNameChange = ::onLastNameChange,
    )

    /**
     * Error shows the interactor's own message, while UnknownError falls back to the generic one.
     */
    private fun SubmitSignUpNameStepInteractor.Result.toSectionSubmissionState(): SubmissionState =
        when (this) {
            is SubmitSignUpNameStepInteractor.Result.Success -> SubmissionState.Success
            is SubmitSignUpNameStepInteractor.Result.Loading -> SubmissionState.Loading
            is SubmitSignUpNameStepInteractor.Result.UnknownError -> SubmissionState.Failed(fallbackError)
            is SubmitSignUpNameStepInteractor.Result.Error -> SubmissionState.Failed(StringResource(message))
            is SubmitSignUpNameStepInteractor.Result.InvalidFields ->
                SubmissionState.InvalidFields(toFieldErrors(errors))
            is SubmitSignUpNameStepInteractor.Result.InvalidField ->
                SubmissionState.InvalidField(toFieldError(field, message))
        }

    /**
     * A new callback is built on every successful validation, and equality is based only on the
     * two names, so callbacks for identical names compare equal and hash alike.
     */
    inner class StepSubmissionCallback(private val firstName: String, private val lastName: String) :
        () -> Unit {
        private val validForm = ValidForm(firstName, lastName)

        fun submit() {
            onStepSubmission(firstName, lastName)
        }

        override fun equals(other: Any?): Boolean {
            return other is StepSubmissionCallback && validForm == other.validForm
        }

        override fun hashCode(): Int = validForm.hashCode()

        /**
         * Calling the callback as a function does the same as submit().
         */
        override fun invoke() {
            submit()
        }

        override fun toString(): String = "StepSubmissionCallback: $validForm"
    }

    /**
     * A data class, so forms with equal names are equal and the callback can compare them.
     */
    private data class ValidForm(val firstName: String, val lastName: String)

    companion object {
        /**
         * Shared generic message used when initialization or validation fails or a submission
         * fails without a specific message.
         */
        private val fallbackError = StringResource(StringResources.genericErrorMessage)
    }
}
