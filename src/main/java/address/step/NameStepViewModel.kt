/*
 * Runs a name-entry onboarding step. A content stream is mapped into a nullable validation state,
 * and the typed first and last names are kept in a mutable state that drives whether the form
 * counts as filled. On submit, the view model records an analytics click, copies the current
 * fields and calls the submit interactor. It then reports the outcome as one-shot events. The
 * setters must run before submitStep, which reads the field values only at the moment it is
 * called.
 */
package address.step

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.esc.interactor.GetNameContentInteractor
import app.esc.interactor.SubmitNameStepInteractor
import app.onboarding.NameStepEvent
import app.onboarding.NameStepFormUiState
import app.onboarding.ValidationResult
import app.onboarding.analytics.OnboardingAnalytics
import app.quickstart.common.ExtraResourceIds
import androidx.core.os.stateInDefault
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger

internal class NameStepViewModel(
    getNameContentInteractor: GetNameContentInteractor,
    private val submitNameStepInteractor: SubmitNameStepInteractor,
    private val tracker: OnboardingAnalytics
) : ViewModel() {

    /**
     * Holds null until the content flow first emits; each content case maps to exactly one
     * validation result.
     */
    val stepState: StateFlow<ValidationResult?> =
        getNameContentInteractor()
            .map { nameContent ->
                when (nameContent) {
                    is GetNameContentInteractor.NameContent.InvalidAuthToken -> {
                        // An invalid auth token is not reported as an error; the step receives the
                        // empty result instead.
                        ValidationResult.ValidationEmpty
                    }
                    is GetNameContentInteractor.NameContent.Error -> ValidationResult.Error(
                        errorMessage = ExtraResourceIds.genericErrorMessage
                    )
                    is GetNameContentInteractor.NameContent.Success ->
                        ValidationResult.Success(nameContent.helperText)
                }
            }
            .catch { e ->
                Logger.e(e, "Error while initializing name step")
                // Emitting here ends the flow after an upstream exception, so this generic error
                // is the last value stepState holds.
                emit(
                    ValidationResult.Error(
                        errorMessage = ExtraResourceIds.genericErrorMessage
                    )
                )
            }
            .stateInDefault(viewModelScope, null)

    /**
     * Both fields start as null, so the form counts as unfilled until both setters have run.
     */
    private val formFields = MutableStateFlow(FormFields())

    /**
     * Recomputed on every field change; for example, "Ann" and "  " give false because blank text
     * counts as empty. The catch only logs, so a failure leaves the last state in place.
     */
    val formState: StateFlow<NameStepFormUiState?> = formFields.map {
        NameStepFormUiState(it.areFieldsFilled())
    }.catch { e ->
        Logger.e(e, "Error while validating name step form")
    }.stateInDefault(viewModelScope, null)

    private fun FormFields.areFieldsFilled(): Boolean =
        listOf(firstNameField, lastNameField)
            .all { field -> !field.isNullOrBlank() }

    fun setFirstName(firstName: String) {
        formFields.update { it.copy(firstNameField = firstName) }
    }

    fun setLastName(lastName: String) {
        formFields.update { it.copy(lastNameField = lastName) }
    }

    private val mutableEvents = MutableSharedFlow<NameStepEvent>()

    val events: SharedFlow<NameStepEvent>
        get() = mutableEvents

    fun submitStep() {
        tracker.trackNameValidationClick()
        // The fields are copied before the coroutine starts, so edits made after the tap do not
        // change what is submitted.
        val fields = formFields.value
        val exceptionHandler = CoroutineExceptionHandler { _, e ->
            Logger.e(e, "Error while validating name step")
            // The handler itself cannot suspend, so it starts a new coroutine to send the error
            // event.
            viewModelScope.launch {
                mutableEvents.emit(NameStepEvent.Error(ExtraResourceIds.genericErrorMessage))
            }
        }
        viewModelScope.launch(exceptionHandler) {
            // The dismiss event is sent before the interactor call, so the screen always gets it
            // first.
            mutableEvents.emit(NameStepEvent.DismissEvent)
            // A field that was never set is submitted as an empty string.
            val firstName = fields.firstNameField.orEmpty()
            val lastName = fields.lastNameField.orEmpty()
            val event = when (val result = submitNameStepInteractor(firstName, lastName)) {
                is SubmitNameStepInteractor.NameStepResult.Done ->
                    NameStepEvent.ResetEvent
                is SubmitNameStepInteractor.NameStepResult.Failure ->
                    NameStepEvent.Error(
                        errorMessage = ExtraResourceIds.genericErrorMessage
                    )
                is SubmitNameStepInteractor.NameStepResult.InvalidName ->
                    NameStepEvent.InvalidForm(
                        errorMessage = result.errorMessage,
                        firstNameErrorMessage = result.firstNameErrorMessage,
                        lastNameErrorMessage = result.lastNameErrorMessage
                    )
                is SubmitNameStepInteractor.NameStepResult.Success ->
                    NameStepEvent.NavigateToNextStep(result.nextStep)
            }

            // The shared flow has no replay or buffer, so this event is lost if nothing is
            // collecting when it is sent.
            mutableEvents.emit(event)
        }
    }

    /**
     * Immutable; the setters replace it through copy inside update, which keeps concurrent edits
     * atomic.
     */
    private data class FormFields(
        val firstNameField: String? = null,
        val lastNameField: String? = null
    )

}
