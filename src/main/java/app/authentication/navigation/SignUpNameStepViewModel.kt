/*
 * Validates the first and last names together and submits them. The two name state flows are
 * combined through the validator into a submission state, whose Valid value runs submit with the
 * names the validator returned. submit sends them trimmed and forwards the mapped outcome to a
 * shared flow that the screen collects.
 */
package app.authentication.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.quickstart.common.ExtraResourceIds
import app.signin.SignUpState
import app.signin.SubmissionState
import app.signin.toFlow
import app.signin.toStep
import app.signup.FullNameValidator
import app.signup.FullNameValidator.NameValidationResult
import app.signup.SubmitSignUpNameStepInteractor
import app.signup.SubmitSignUpNameStepInteractor.SignUpNameResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import logging.Logger
import text.SimpleTextResource

/** The sign-up name step: the form is valid once both names pass the validator. */
internal class SignUpNameStepViewModel(
    private val fullNameValidator: FullNameValidator,
    private val submitSignUpNameStepInteractor: SubmitSignUpNameStepInteractor,
) : ViewModel() {

    /**
     * Null until the user types, so the validator first receives null names.
     */
    private val firstName = MutableStateFlow<String?>(null)
    private val lastName = MutableStateFlow<String?>(null)
    private val submissions = MutableSharedFlow<SignUpState>()

    /**
     * Started eagerly, so validity starts as Invalid and follows every change of either name.
     * Valid holds a submission of the validator's accepted names, not the raw input.
     */
    private val formValidationState: StateFlow<SubmissionState> = combine(firstName, lastName) { first, last ->
        when (val result = fullNameValidator.validate(first, last)) {
            is NameValidationResult.Valid -> SubmissionState.Valid { submit(result.validFirstName, result.validLastName) }
            is NameValidationResult.Invalid -> SubmissionState.Invalid
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, SubmissionState.Invalid)

    /** Whether the form can be submitted, with the submission to run when it can. */
    fun stepStateFlow(): Flow<SubmissionState> = formValidationState

    fun submissionStateFlow(): Flow<SignUpState> = submissions

    fun onFirstNameChange(name: CharSequence?) {
        firstName.value = name?.toString()
    }

    fun onLastNameChange(name: CharSequence?) {
        lastName.value = name?.toString()
    }

    /**
     * The names are trimmed again before sending, so surrounding spaces the validator accepted are
     * not sent. Each call launches its own collection, and only errors from the interactor or the
     * mapping become the generic error.
     */
    private fun submit(first: String, last: String) {
        submitSignUpNameStepInteractor(first.trim(), last.trim())
            .map { it.toState() }
            .onStart { emit(SignUpState.Progress) }
            .catch {
                Logger.error(it, "\uD83D\uDD13 Error while submitting the sign up name step")
                emit(SignUpState.Error(SimpleTextResource(ExtraResourceIds.genericError)))
            }
            .onEach { submissions.emit(it) }
            .launchIn(viewModelScope)
    }

    /**
     * InvalidRequest shows the result's own message; only Error falls back to the generic text.
     */
    private fun SignUpNameResult.toState(): SignUpState = when (this) {
        is SignUpNameResult.SignUpNecessary -> SignUpState.SignUpNecessary(nextStep.toStep())
        is SignUpNameResult.SignUpCompleted -> SignUpState.SignUpCompleted(nextFlow.toFlow())
        is SignUpNameResult.InvalidRequest -> SignUpState.Error(SimpleTextResource(message))
        is SignUpNameResult.InvalidAuthToken -> SignUpState.InvalidAuthToken
        is SignUpNameResult.Error -> SignUpState.Error(SimpleTextResource(ExtraResourceIds.genericError))
    }
}
