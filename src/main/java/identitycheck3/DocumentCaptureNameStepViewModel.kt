/*
 * Drives a two-field name form for an identity check. At start, the authenticated user's name is
 * loaded into two state flows, and user edits replace those values. A combined flow maps both
 * values into a UI model whose fields carry validation state and whose confirm button is enabled
 * only when both names validate. Confirming re-validates the current values, then creates an
 * applicant and reports progress and outcome as one-shot ConfirmResult events. Each field
 * remembers whether its value was loaded or typed, which decides when errors may show.
 */
package identitycheck3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.core.os.stateInDefault
import app.identity.ui.ConfirmResult
import app.identity.ui.FieldState.HideError
import app.identity.ui.FieldState.Invalid
import app.identity.ui.FieldState.UpdateFieldValue
import app.identity.ui.DocumentCaptureNameStepFormStateUiModel
import app.identity4.IdentityVerificationTracker
import logging.Logger
import app.network3.AppConfiguration
import app.quickstart.common.ExtraResourceIds
import identitycheck.interactor.CreateApplicantInteractor
import identitycheck.interactor.CreateApplicantInteractor.CreateApplicantResult
import identitycheck.interactor.GetAuthenticatedUserNameInteractor
import identitycheck.interactor.GetAuthenticatedUserNameInteractor.AuthenticatedUserNameResult
import identitycheck.interactor.NameValidator
import identitycheck.interactor.NameValidator.NameValidationResult
import identitycheck.interactor.RefreshAuthenticatedUserInteractor
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DocumentCaptureNameStepViewModel(
    getAuthenticatedUserNameInteractor: GetAuthenticatedUserNameInteractor,
    private val validateUserNameInteractor: NameValidator,
    private val createApplicantInteractor: CreateApplicantInteractor,
    private val refreshAuthenticatedUserInteractor: RefreshAuthenticatedUserInteractor,
    private val appConfiguration: AppConfiguration,
    private val tracker: IdentityVerificationTracker
) : ViewModel() {
    // These values start empty, then take the authenticated user's name
    // and are finally overridden by what the user types.
    private val firstNameState: MutableStateFlow<FieldState> =
        MutableStateFlow(FieldState.InitialValue(null))

    private val lastNameState: MutableStateFlow<FieldState> =
        MutableStateFlow(FieldState.InitialValue(null))

    /**
     * The transform reads nameStepState.value through currentFirstNameMessage and
     * currentLastNameMessage, so it sees the previously published model, not the one being built;
     * before the first emission that model is null.
     */
    val nameStepState: StateFlow<DocumentCaptureNameStepFormStateUiModel?> = combine(
        firstNameState,
        lastNameState
    ) { firstName, lastName ->
        DocumentCaptureNameStepFormStateUiModel(
            firstNameFieldState = firstName.toFieldStateUi(
                currentFieldValue = currentFirstNameMessage()
            ),
            lastNameFieldState = lastName.toFieldStateUi(
                currentFieldValue = currentLastNameMessage()
            ),
            isConfirmButtonEnabled = isNameStepValid(
                currentFirstName = firstName.fieldValue,
                currentLastName = lastName.fieldValue
            )
        )
    }.stateInDefault(scope = viewModelScope, initialValue = null)

    /**
     * With zero replay no history is kept, so an event emitted while nothing collects events is
     * dropped rather than delivered to a later collector.
     */
    private val uiEvents = MutableSharedFlow<ConfirmResult>(0)

    val events: SharedFlow<ConfirmResult>
        get() = uiEvents

    init {
        // Runs in viewModelScope; Success writes both fields, Absent only logs, and catch logs any
        // thrown error, leaving both fields at their empty initial value.
        getAuthenticatedUserNameInteractor().map { result ->
            when (result) {
                is AuthenticatedUserNameResult.Success -> {
                    // The authenticated user's name becomes the initial value of both fields.
                    firstNameState.update { FieldState.InitialValue(result.firstName) }
                    lastNameState.update { FieldState.InitialValue(result.lastName) }
                }
                is AuthenticatedUserNameResult.Absent -> {
                    Logger.warn("\uD83C\uDD94 Unable to fetch authenticated user's name")
                }
            }
        }.catch { error ->
            Logger.e(error, "\uD83C\uDD94 Error while fetching authenticated user's name")
        }.launchIn(viewModelScope)
    }

    /**
     * Returns the first name as shown in the last published UI model, or null before any model
     * exists.
     */
    private fun currentFirstNameMessage(): String? {
        return nameStepState.value?.firstNameFieldState?.fieldValue
    }

    private fun currentLastNameMessage(): String? {
        return nameStepState.value?.lastNameFieldState?.fieldValue
    }

    /**
     * Both names must be Valid; a single Invalid result disables the confirm button and makes
     * onConfirm stop with an error event.
     */
    private fun isNameStepValid(
        currentFirstName: String?,
        currentLastName: String?
    ): Boolean {
        val firstNameState = validateUserNameInteractor.validateName(currentFirstName)
        val lastNameState = validateUserNameInteractor.validateName(currentLastName)
        return firstNameState == NameValidationResult.Valid && lastNameState == NameValidationResult.Valid
    }

    private fun FieldState.toFieldStateUi(
        currentFieldValue: String?
    ): app.identity.ui.FieldState {
        // Example: the loaded name "Ann" arrives while the previous model is null, so the field
        // becomes HideError("Ann") without validation; on a later emission the previous model
        // holds "Ann", so the value is validated and shown as UpdateFieldValue or Invalid.
        return when (this) {
            is FieldState.InitialValue -> {
                // Avoid displaying an error that stems only from the initial value.
                if (currentFieldValue.isNullOrBlank()) {
                    HideError(fieldValue = fieldValue.orEmpty())
                } else {
                    when (validateUserNameInteractor.validateName(fieldValue)) {
                        NameValidationResult.Valid -> UpdateFieldValue(fieldValue = fieldValue.orEmpty())
                        NameValidationResult.Invalid -> Invalid(fieldValue = fieldValue.orEmpty())
                    }
                }
            }
            is FieldState.OverriddenValue -> {
                // Typed values are validated on every emission, with no error suppression.
                when (validateUserNameInteractor.validateName(fieldValue)) {
                    NameValidationResult.Valid -> UpdateFieldValue(fieldValue = fieldValue.orEmpty())
                    NameValidationResult.Invalid -> Invalid(fieldValue = fieldValue.orEmpty())
                }
            }
        }
    }

    fun onConfirm() {
        tracker.trackNameValidationButtonClick()
        // Reads the field state flows directly rather than the UI model, so the check uses the
        // latest values even if the combined flow has not re-emitted yet.
        val currentFirstName = firstNameState.value.fieldValue
        val currentLastName = lastNameState.value.fieldValue
        if (!isNameStepValid(currentFirstName, currentLastName)) {
            Logger.warn("\uD83C\uDD94 Invalid form")
            // emit is a suspending call, so it needs its own coroutine here.
            viewModelScope.launch {
                uiEvents.emit(ConfirmResult.Error(ExtraResourceIds.genericErrorMessage))
            }
            return
        }
        // Exceptions thrown by createApplicantInteractor or refreshAuthenticatedUserInteractor
        // reach this handler, which logs and then emits the generic error from a new coroutine
        // because the handler itself cannot suspend.
        viewModelScope.launch(
            context = CoroutineExceptionHandler { _, exception ->
                Logger.e(
                    exception,
                    "\uD83C\uDD94 Error while creating identity check applicant"
                )
                viewModelScope.launch {
                    uiEvents.emit(ConfirmResult.Error(ExtraResourceIds.genericErrorMessage))
                }
            }
        ) {
            // Loading goes out before the applicant call, followed by one outcome event from the
            // when below, or by the handler's error event if an exception is thrown.
            uiEvents.emit(ConfirmResult.Loading)
            val result = createApplicantInteractor(
                applicationId = appConfiguration.flowHandle,
                validUserFirstName = currentFirstName.orEmpty(),
                validUserLastName = currentLastName.orEmpty()
            )
            when (result) {
                is CreateApplicantResult.Success -> {
                    // Refresh runs before success is emitted, so if it throws, the handler's
                    // generic error is sent instead of SuccessfullyConfirmed.
                    refreshAuthenticatedUserInteractor()
                    uiEvents.emit(ConfirmResult.SuccessfullyConfirmed(result.sdkToken))
                }
                is CreateApplicantResult.LocalizedErrorMessage -> {
                    uiEvents.emit(
                        ConfirmResult.LocalizedErrorMessage(result.localizedErrorMessage)
                    )
                }
                is CreateApplicantResult.Unspecified -> {
                    uiEvents.emit(ConfirmResult.Error(ExtraResourceIds.genericErrorMessage))
                }
                is CreateApplicantResult.Unavailable -> {
                    // Unavailable returns the UI to Idle without any error message.
                    uiEvents.emit(ConfirmResult.Idle)
                }
            }
        }
    }

    /**
     * Any call, even with unchanged text, marks the field as overridden, so its errors are no
     * longer hidden.
     */
    fun setFirstName(firstName: String) {
        firstNameState.update { FieldState.OverriddenValue(firstName) }
    }

    fun setLastName(lastName: String) {
        lastNameState.update { FieldState.OverriddenValue(lastName) }
    }

    /**
     * fieldValue holds the wrapped value for both subclasses; the subclass only records whether
     * the value was loaded or typed.
     */
    private sealed class FieldState(val fieldValue: String?) {
        data class InitialValue(val initialFieldValue: String?) : FieldState(initialFieldValue)
        data class OverriddenValue(val overriddenFieldValue: String?) : FieldState(
            overriddenFieldValue
        )
    }
}
