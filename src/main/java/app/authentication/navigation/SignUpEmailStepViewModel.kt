/*
 * Checks the typed address against Android's e-mail pattern and submits it with the news opt-out
 * choice. The two inputs are state flows combined into a validity state, whose Valid value holds a
 * submission of those exact values. submit runs the interactor and forwards its mapped states to a
 * shared flow that the screen collects.
 */
package app.authentication.navigation

import android.util.Patterns
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.quickstart.common.ExtraResourceIds
import app.signin.EmailSubmitOutcome
import app.signin.StepValidity
import app.signin.toFlow
import app.signin.toStep
import app.signup.SubmitSignUpEmailStepInteractor
import app.signup.SubmitSignUpEmailStepInteractor.StepResult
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

/** The sign-up e-mail step: an address of the usual form, and whether the user opts out of news. */
internal class SignUpEmailStepViewModel(
    private val submitSignUpEmailStepInteractor: SubmitSignUpEmailStepInteractor,
) : ViewModel() {

    /**
     * Holds the trimmed text; it is empty before any input and after null input.
     */
    private val email = MutableStateFlow("")
    private val optedOut = MutableStateFlow(false)
    private val submissions = MutableSharedFlow<EmailSubmitOutcome>()

    private val formValidationState: StateFlow<StepValidity> = combine(email, optedOut) { address, isOptedOut ->
        if (Patterns.EMAIL_ADDRESS.matcher(address).matches()) {
            StepValidity.Valid { submit(address, isOptedOut) }
        } else {
            StepValidity.Invalid
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, StepValidity.Invalid)

    /** Whether the form can be submitted, with the submission to run when it can. */
    fun submissionStates(): Flow<StepValidity> = formValidationState

    /** What became of each submission. */
    fun stepErrors(): Flow<EmailSubmitOutcome> = submissions

    fun onEmailChange(address: CharSequence?) {
        email.value = address?.toString()?.trim().orEmpty()
    }

    fun onMarketingEmailingOptOutStatusChange(isOptedOut: Boolean) {
        optedOut.value = isOptedOut
    }

    /**
     * Progress comes first. Errors thrown by the interactor or the mapping become the generic
     * error, and each state is emitted into submissions, which keeps none for later collectors.
     */
    private fun submit(address: String, isOptedOut: Boolean) {
        submitSignUpEmailStepInteractor(address, isOptedOut)
            .map { it.toState() }
            .onStart { emit(EmailSubmitOutcome.Progress) }
            .catch {
                Logger.error(it, "\uD83D\uDD13 Error while submitting the sign up e-mail step")
                emit(EmailSubmitOutcome.Error(SimpleTextResource(ExtraResourceIds.genericError)))
            }
            .onEach { submissions.emit(it) }
            .launchIn(viewModelScope)
    }

    /**
     * InvalidEmail keeps the interactor's own error message instead of the generic one.
     */
    private fun StepResult.toState(): EmailSubmitOutcome = when (this) {
        is StepResult.SignUpNecessary -> EmailSubmitOutcome.SignUpNecessary(nextStep.toStep())
        is StepResult.SignUpCompleted -> EmailSubmitOutcome.SignUpCompleted(nextFlow.toFlow())
        is StepResult.InvalidEmail -> EmailSubmitOutcome.InvalidEmail(errorMessage)
        is StepResult.InvalidAuthToken -> EmailSubmitOutcome.InvalidAuthToken
        is StepResult.Error -> EmailSubmitOutcome.Error(SimpleTextResource(ExtraResourceIds.genericError))
    }
}
