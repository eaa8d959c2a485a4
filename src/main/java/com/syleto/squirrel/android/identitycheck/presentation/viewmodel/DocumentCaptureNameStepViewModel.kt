/*
 * Drives a name-entry step for an identity check: it prefills first and last name from the
 * authenticated user, checks them as the user types and submits them to create an applicant. Each
 * name lives in its own state flow of NameFieldState, and the two are combined into one
 * NameStepUiState for the screen. The init block overwrites both fields once the user's name
 * arrives, and the setters replace them with typed text. onConfirm checks both names again, calls
 * the create interactor and reports the outcome as one-shot events.
 */
package com.syleto.squirrel.android.identitycheck.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import config.AppConfiguration
import domain.CreateApplicantInteractor
import domain.CreateApplicantInteractor.CreateApplicantResult
import domain.GetAuthenticatedUserNameInteractor
import domain.GetAuthenticatedUserNameInteractor.AuthenticatedUserNameResult.AuthenticatedUserNameFailure
import domain.GetAuthenticatedUserNameInteractor.AuthenticatedUserNameResult.AuthenticatedUserNameSuccess
import domain.RefreshAuthenticatedUserInteractor
import domain.ValidateUserNameInteractor
import flows.stateIn
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger
import model.NameFieldUiModel
import model.NameStepEvent
import model.NameStepUiState
import resources.StringResources
import tracking.AnalyticsTracker

class DocumentCaptureNameStepViewModel(
    getAuthenticatedUserNameInteractor: GetAuthenticatedUserNameInteractor,
    private val validateUserNameInteractor: ValidateUserNameInteractor,
    private val createApplicantInteractor: CreateApplicantInteractor,
    private val refreshAuthenticatedUserInteractor: RefreshAuthenticatedUserInteractor,
    private val appConfiguration: AppConfiguration,
    private val tracker: AnalyticsTracker,
) : ViewModel() {

    /**
     * Both fields start as an empty prefill, so the screen can show neutral fields before the
     * authenticated name arrives.
     */
    private val firstNameState = MutableStateFlow<NameFieldState>(NameFieldState.InitialValue(null))
    private val lastNameState = MutableStateFlow<NameFieldState>(NameFieldState.InitialValue(null))
    /**
     * Recomputed whenever either field changes; readFirstName and readLastName read this flow's
     * previous value, so the neutral check looks at what the field showed before the current
     * change.
     */
    private val nameStepState = combine(firstNameState, lastNameState) { firstName, lastName ->
        NameStepUiState(
            firstName = buildFieldState(firstName, readFirstName()),
            lastName = buildFieldState(lastName, readLastName()),
            isEnabled = areNamesValid(firstName.fieldValue, lastName.fieldValue),
        )
    }.stateIn(viewModelScope, null)
    /**
     * No replay: an event emitted while nothing collects is dropped, and a late collector never
     * sees past events.
     */
    private val events = MutableSharedFlow<NameStepEvent>(0)

    init {
        // A success replaces both fields with prefilled values, including any text already typed;
        // a failure or an exception is only logged, and the fields keep their current state.
        getAuthenticatedUserNameInteractor.execute()
            .map { authenticatedUserNameResult ->
                when (authenticatedUserNameResult) {
                    is AuthenticatedUserNameSuccess -> {
                        firstNameState.update {
                            NameFieldState.InitialValue(
                                initialFieldValue = authenticatedUserNameResult.firstName,
                            )
                        }
                        lastNameState.update {
                            NameFieldState.InitialValue(
                                initialFieldValue = authenticatedUserNameResult.lastName,
                            )
                        }
                    }
                    is AuthenticatedUserNameFailure -> Logger.info("🆔 Unable to fetch authenticated user's name")
                }
            }
            .catch { Logger.error(it, "🆔 Error while fetching authenticated user's name") }
            .launchIn(viewModelScope)
    }

    fun getEvents(): SharedFlow<NameStepEvent> = events

    fun getNameStepState() = nameStepState

    /**
     * Null until the combined state has produced its first value.
     */
    private fun readFirstName(): String? = nameStepState.value?.firstName?.text

    private fun readLastName(): String? = nameStepState.value?.lastName?.text

    /**
     * Both names must come back as ValidUserName; a null name is passed to the validator as it is.
     */
    private fun areNamesValid(firstName: String?, lastName: String?): Boolean {
        return arrayOf(
            validateUserNameInteractor.validate(firstName),
            validateUserNameInteractor.validate(lastName),
        ).all { it == ValidateUserNameInteractor.UserNameValidation.ValidUserName }
    }

    // A prefilled value stays neutral until the field shows some text; otherwise it is validated
    private fun buildFieldState(fieldState: NameFieldState, currentFieldValue: String?) =
        with(fieldState.fieldValue.orEmpty()) {
            // Example: a prefill of "Ann" while the field previously showed nothing yields
            // NeutralNameField("Ann"); on the next recomputation the shown text is "Ann", so the
            // value is validated.
            if (fieldState is NameFieldState.InitialValue && currentFieldValue.isNullOrBlank()) {
                NameFieldUiModel.NeutralNameField(this)
            } else when (validateUserNameInteractor.validate(fieldState.fieldValue)) {
                ValidateUserNameInteractor.UserNameValidation.ValidUserName ->
                    NameFieldUiModel.ValidNameField(this)
                ValidateUserNameInteractor.UserNameValidation.InvalidUserName ->
                    NameFieldUiModel.InvalidNameField(this)
            }
        }

    fun onConfirm() {
        tracker.trackSubmit()
        // Values are read at tap time, not from the combined UI state.
        val firstName = firstNameState.value.fieldValue
        val lastName = lastNameState.value.fieldValue

        // Invalid input emits an error and never reaches the create interactor.
        if (!areNamesValid(firstName, lastName)) {
            Logger.info("🆔 Invalid form")
            viewModelScope.launch { events.emit(NameStepEvent.ErrorEvent(StringResources.genericErrorMessage)) }
            return
        }

        // Catches anything thrown inside the launched coroutine, including from the interactor;
        // the error is emitted from a fresh coroutine because the failing one has already ended.
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            Logger.error(throwable, "🆔 Error while creating identity check applicant")
            viewModelScope.launch { events.emit(NameStepEvent.ErrorEvent(StringResources.genericErrorMessage)) }
        }
        viewModelScope.launch(exceptionHandler) {
            // Loading always precedes exactly one result event when the call completes normally.
            events.emit(NameStepEvent.LoadingEvent)
            events.emit(
                when (val createApplicantResult =
                    createApplicantInteractor.execute(appConfiguration.country, firstName, lastName)) {
                    is CreateApplicantResult.ApplicantCreated -> NameStepEvent.SuccessEvent
                    is CreateApplicantResult.ReauthenticationRequired -> {
                        // The user is refreshed before the navigation event goes out.
                        refreshAuthenticatedUserInteractor.execute()
                        NameStepEvent.NavigationEvent(createApplicantResult.value, null)
                    }
                    is CreateApplicantResult.ServerError -> NameStepEvent.MessageEvent(createApplicantResult.value)
                    is CreateApplicantResult.NetworkError -> NameStepEvent.ErrorEvent(StringResources.genericErrorMessage)
                }
            )
        }
    }

    fun setFirstName(firstName: String) {
        // Marking the value as typed means it is always validated from now on, even when cleared
        // to blank. Setting the same text twice does not re-emit, because equal data class values
        // leave a state flow unchanged.
        firstNameState.update { NameFieldState.OverriddenValue(firstName) }
    }

    fun setLastName(lastName: String) {
        lastNameState.update { NameFieldState.OverriddenValue(lastName) }
    }

    // Field value either prefilled from the authenticated user or typed by the user
    private sealed class NameFieldState(val fieldValue: String?) {
        /**
         * Equal text in the two subclasses still compares unequal, so switching from prefill to
         * typed text always triggers a recomputation.
         */
        data class InitialValue(private val initialFieldValue: String?) : NameFieldState(initialFieldValue)
        data class OverriddenValue(private val overriddenFieldValue: String?) : NameFieldState(overriddenFieldValue)
    }
}
