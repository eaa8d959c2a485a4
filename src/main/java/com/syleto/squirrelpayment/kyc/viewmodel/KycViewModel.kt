/*
 * Turns the KYC state from GetKycStateUseCase into screen content and, on each tap, into a one-off
 * action. The use case flow is collected into resultState, where any exception is logged and
 * replaced by Failure. The state flow maps each non-null result to a KycUiState. onAction pushes a
 * tick into actionTrigger, and actionState resolves that tick against the current Success into a
 * navigation, email or error action. Both public flows are built in viewModelScope with null as
 * the starting value.
 */
package com.syleto.squirrelpayment.kyc.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syleto.squirrelpayment.kyc.model.ActionUiState
import com.syleto.squirrelpayment.kyc.model.KycUiState
import icons.IconResources
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import user.AuthenticatedUserRepository
import strings.StringResources
import logging.Logger
import check.KycCheck
import flowutils.toSharedFlow
import androidx.core.os.toStateFlow
import config.ConfigRepository
import usecase.GetKycStateUseCase

public class KycViewModel(
    getKycStateUseCase: GetKycStateUseCase,
    private val authenticatedUserRepository: AuthenticatedUserRepository,
    private val configRepository: ConfigRepository,
) : ViewModel() {

    /**
     * Stays null until the use case first emits. catch turns an upstream exception into a single
     * Failure, so the screen shows an error instead of waiting forever.
     */
    private val resultState: StateFlow<GetKycStateUseCase.KycState?> = getKycStateUseCase()
        .catch {
            Logger.warning(cause = it, message = "💳 Error when initializing the KYC screen")
            emit(GetKycStateUseCase.KycState.Failure)
        }
        .toStateFlow(viewModelScope, null)

    /**
     * filterNotNull keeps this null until a real result arrives, so a null value means loading,
     * not an error.
     */
    public val state: StateFlow<KycUiState?> = resultState
        .filterNotNull()
        .map { toUiState(it) }
        .toStateFlow(viewModelScope, null)

    /**
     * Has no replay, so a tap emitted while nothing collects it is dropped rather than stored.
     */
    private val actionTrigger = MutableSharedFlow<Unit>()

    /**
     * Each tap reads the first non-null resultState, waiting for one if needed, so each action
     * runs once per tap. flatMapLatest cancels the previous action flow, such as a running email
     * config stream, when a new tap comes in.
     */
    public val actionState: SharedFlow<ActionUiState> = actionTrigger
        .map { resultState.filterNotNull().first() }
        .filterIsInstance<GetKycStateUseCase.KycState.Success>()
        .flatMapLatest { fetchActionUiState(it.check) }
        .catch {
            // Any exception from an action flow, including the Address error thrown in
            // fetchActionUiState, ends up here. It is logged and becomes one generic error action,
            // and the upstream chain stops at this point.
            Logger.error(cause = it, message = "💳 Error when submitting the KYC")
            emit(ActionUiState.Error(StringResources.errorGeneric))
        }
        .toSharedFlow(viewModelScope)

    public fun onAction() {
        // Launching in viewModelScope lets the UI call this without suspending; each call produces
        // exactly one trigger.
        viewModelScope.launch { actionTrigger.emit(Unit) }
    }

    /**
     * Address, LastName and IdentityCheck each yield a single value, while Email can yield a
     * stream of states.
     */
    private suspend fun fetchActionUiState(check: KycCheck): Flow<ActionUiState> {
        return when (check) {
            // error() throws an IllegalStateException, which the catch in actionState turns into
            // an Error action.
            KycCheck.Address -> error(message = "💳 Address step should be handled by the address screen")

            // Suspends for the repository lookup before flowOf wraps its single result. If the
            // repository returns no names, the result is a generic error action.
            KycCheck.LastName -> flowOf(fetchLastNameActionUiState())

            is KycCheck.IdentityCheck -> flowOf(ActionUiState.NavigateToIdentityCheck)

            // Keeps mapping each repository state until flatMapLatest cancels it on the next tap.
            KycCheck.Email -> fetchEmailContactActionUiState()
        }
    }

    // region last-name
    private suspend fun fetchLastNameActionUiState(): ActionUiState =
        authenticatedUserRepository.getUserNames()?.let { names ->
            ActionUiState.NavigateToChangeUsername(
                currentUsername = names.currentName,
                newUsername = names.newName,
            )
        } ?: ActionUiState.Error(message = StringResources.errorGeneric)
    // endregion

    // region email
    private fun fetchEmailContactActionUiState(): Flow<ActionUiState> = configRepository
        .emailContactStates()
        .map { it.toActionUiState() }

    /**
     * A Ready state opens an email to the configured address with an empty subject and body.
     */
    private fun ConfigRepository.EmailContactState.toActionUiState(): ActionUiState {
        return when (this) {
            is ConfigRepository.EmailContactState.Loading -> ActionUiState.Loading

            is ConfigRepository.EmailContactState.Error -> ActionUiState.Error(
                message = StringResources.errorGeneric,
            )

            is ConfigRepository.EmailContactState.Ready -> ActionUiState.SendEmail(
                recipient = email,
                subject = "",
                body = "",
            )
        }
    }
    // endregion

    private fun toKycUiState(state: GetKycStateUseCase.KycState.Success): KycUiState {
        // canBeCompleted is the inverse of completed, so completed = true gives canBeCompleted =
        // false. For IdentityCheck, an optional check shows no punch line and uses
        // identityButtonOptional. A required check shows identityInfo and uses identityButton.
        return when (val check = state.check) {
            // Address content belongs to another screen, so it maps to a generic error here.
            KycCheck.Address -> KycUiState.Error(StringResources.errorGeneric)
            // LastName and Email are always optional and never show a punch line.
            KycCheck.LastName -> KycUiState.Success(
                canBeCompleted = !state.completed,
                icon = IconResources.lastName,
                title = StringResources.lastNameTitle,
                description = StringResources.lastNameDescription,
                punchLine = null,
                buttonText = StringResources.lastNameButton,
                isOptional = true,
            )

            KycCheck.Email -> KycUiState.Success(
                canBeCompleted = !state.completed,
                icon = IconResources.email,
                title = StringResources.emailTitle,
                description = StringResources.emailDescription,
                punchLine = null,
                buttonText = StringResources.emailButton,
                isOptional = true,
            )

            is KycCheck.IdentityCheck -> KycUiState.Success(
                canBeCompleted = !state.completed,
                icon = IconResources.lastName,
                title = StringResources.identityTitle,
                description = StringResources.identityDescription,
                punchLine = StringResources.identityInfo.takeUnless { check.isOptional },
                buttonText = StringResources.identityButtonOptional.takeIf { check.isOptional }
                    ?: StringResources.identityButton,
                isOptional = check.isOptional,
            )
        }
    }

    /**
     * Failure becomes a generic error, InvalidAuthToken gets its own state, and a Success is
     * resolved per check.
     */
    private fun toUiState(state: GetKycStateUseCase.KycState): KycUiState {
        return when (state) {
            GetKycStateUseCase.KycState.Failure -> {
                KycUiState.Error(messageResId = StringResources.errorGeneric)
            }

            GetKycStateUseCase.KycState.InvalidAuthToken -> {
                KycUiState.InvalidAuthToken
            }

            is GetKycStateUseCase.KycState.Success -> toKycUiState(state)
        }
    }
}
