/*
 * Turns the KYC state from a use case into screen state and, on each tap, into one action flow for
 * the screen. The use case flow is held in resultState, which starts null and turns any upstream
 * error into KycErrorState. state maps each non-null result to a KycUiState by step kind. onAction
 * pushes a tap into submitEvents, and actionState reads the current result for that tap. It keeps
 * only success states and switches to the action flow for that step.
 */
package kyc.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.banking.KycStep
import app.payment.domain.GetKycStateUseCase
import app.payments.ContactEmailSource
import resources.DrawableIds
import app.quickstart.common.ExtraResourceIds
import auth.AuthRepository
import com.syleto.squirrelpayment.kyc.model.ActionUiState
import com.syleto.squirrelpayment.kyc.model.KycUiState
import androidx.core.os.shareWithDefault
import androidx.core.os.stateInDefault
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
import logging.Logger2

class KycViewModel(
    getKycStateUseCase: GetKycStateUseCase,
    private val authenticatedUserRepository: AuthRepository,
    private val configRepository: ContactEmailSource
) : ViewModel() {

    /**
     * Stays null until the use case emits. After an error is caught, the upstream flow is over, so
     * KycErrorState is the last value it holds.
     */
    private val resultState: StateFlow<GetKycStateUseCase.KycState?> = getKycStateUseCase.execute()
        .catch {
            Logger2.warn(it, "💳 Error when initializing the KYC screen")
            emit(GetKycStateUseCase.KycState.KycErrorState)
        }
        .stateInDefault(viewModelScope, null)

    /**
     * filterNotNull hides the initial null, so this stays null until resultState has a real value,
     * and each later result is mapped again.
     */
    val state: StateFlow<KycUiState?> = resultState.filterNotNull().map { it.toKycUiState() }
        .stateInDefault(viewModelScope, null)

    /**
     * Created with no replay or buffer, so a tap emitted while nothing collects this flow is
     * dropped rather than queued.
     */
    private val submitEvents = MutableSharedFlow<Unit>()

    /**
     * Each tap reads the first non-null resultState, waiting for one if needed, so nothing is
     * emitted until the first onAction and each action runs once per tap.
     */
    val actionState: SharedFlow<ActionUiState> =
        submitEvents.map { resultState.filterNotNull().first() }
            .filterIsInstance<GetKycStateUseCase.KycState.KycSuccessState>()
            .flatMapLatest {
                // flatMapLatest cancels the previous tap's action flow when a new tap arrives.
                // This matters for the bank statement step, whose contact email flow can keep
                // emitting.
                fetchActionUiState(it.check)
            }
            .catch {
                // Any failure, including the exception thrown for the Address step, ends as a
                // generic error action. catch only sees errors from the steps above it.
                Logger2.error(it, "💳 Error when submitting the KYC")
                emit(ActionUiState.Error(ExtraResourceIds.genericError))
            }
            .shareWithDefault(viewModelScope)

    fun onAction() {
        // The emit is launched in viewModelScope so callers from the UI need not suspend.
        viewModelScope.launch {
            submitEvents.emit(Unit)
        }
    }

    /**
     * IdentityCheck and LastName yield a single action, while BankStatement follows the contact
     * email state as it changes. Address throws, and actionState turns that into an error.
     */
    private suspend fun fetchActionUiState(check: KycStep): Flow<ActionUiState> =
        when (check) {
            is KycStep.BankStatement -> emailContactActionFlow()
            is KycStep.IdentityCheck -> flowOf(ActionUiState.NavigateToIdentityCheck)
            is KycStep.LastName -> flowOf(fetchLastNameActionUiState())
            is KycStep.Address -> throw IllegalStateException("💳 Address step should be handled by the address screen")
        }

    /**
     * Each contact email state becomes one action, so a Progress then Success sequence shows
     * Loading, then SendEmail.
     */
    private fun emailContactActionFlow(): Flow<ActionUiState> {
        return configRepository.contactEmailState.map { it.toActionUiState() }
    }

    private suspend fun fetchLastNameActionUiState(): ActionUiState {
        val authenticatedUser = authenticatedUserRepository.getAuthenticatedUser()

        // With no signed-in user there are no names to prefill, so the tap shows the generic
        // error.
        if (authenticatedUser == null) {
            return ActionUiState.Error(ExtraResourceIds.genericError)
        }

        return ActionUiState.NavigateToChangeUsername(
            firstName = authenticatedUser.firstName,
            lastName = authenticatedUser.lastName
        )
    }

    /**
     * Only Success carries an address. Subject and body are passed as they are.
     */
    private fun ContactEmailSource.ContactEmailState.toActionUiState(): ActionUiState = when (this) {
        is ContactEmailSource.ContactEmailState.Error -> ActionUiState.Error(ExtraResourceIds.genericError)
        is ContactEmailSource.ContactEmailState.Progress -> ActionUiState.Loading
        is ContactEmailSource.ContactEmailState.Success -> ActionUiState.SendEmail(
            emailDestination = this.contactEmail,
            emailSubject = "",
            emailBody = ""
        )
    }

    /**
     * For every step shown, a mandatory step hides the back action. Address maps to an error state
     * here rather than throwing, because screen state is built before any tap.
     */
    private fun GetKycStateUseCase.KycState.KycSuccessState.toSuccessState(): KycUiState =
        when (check) {
            is KycStep.BankStatement -> {
                KycUiState.Success(
                    showBackAction = !isMandatory,
                    headerImageResId = DrawableIds.bankStatementIllustration,
                    titleResId = ExtraResourceIds.bankStatementTitle,
                    explanationResId = ExtraResourceIds.bankStatementDescription,
                    pendingHelperResId = null,
                    sendButtonLabelResId = ExtraResourceIds.bankStatementAction,
                    isSendButtonEnabled = true
                )
            }

            is KycStep.IdentityCheck -> {
                // When the check is disabled, the button is off, its label switches to the
                // unavailable text and the disclaimer fills the pending helper. For example,
                // isEnabled false gives identityCheckDisclaimer and a disabled button.
                val isIdentityCheckEnabled = check.isEnabled
                KycUiState.Success(
                    showBackAction = !isMandatory,
                    headerImageResId = DrawableIds.identityIllustration,
                    titleResId = ExtraResourceIds.identityCheckTitle,
                    explanationResId = ExtraResourceIds.identityCheckDescription,
                    pendingHelperResId = if (isIdentityCheckEnabled) null else ExtraResourceIds.identityCheckDisclaimer,
                    sendButtonLabelResId = if (isIdentityCheckEnabled) ExtraResourceIds.identityCheckAction else ExtraResourceIds.identityCheckUnavailableAction,
                    isSendButtonEnabled = isIdentityCheckEnabled
                )
            }

            is KycStep.LastName -> {
                KycUiState.Success(
                    showBackAction = !isMandatory,
                    headerImageResId = DrawableIds.identityIllustration,
                    titleResId = ExtraResourceIds.lastNameTitle,
                    explanationResId = ExtraResourceIds.lastNameDescription,
                    pendingHelperResId = null,
                    sendButtonLabelResId = ExtraResourceIds.lastNameAction,
                    isSendButtonEnabled = true
                )
            }

            is KycStep.Address -> KycUiState.Error(ExtraResourceIds.genericError)
        }

    /**
     * Both error and invalid-token states carry no step, so only success states reach the per-step
     * mapping.
     */
    private fun GetKycStateUseCase.KycState.toKycUiState(): KycUiState =
        when (this) {
            is GetKycStateUseCase.KycState.KycErrorState -> KycUiState.Error(ExtraResourceIds.genericError)
            is GetKycStateUseCase.KycState.KycInvalidAuthTokenState -> KycUiState.InvalidAuthToken
            is GetKycStateUseCase.KycState.KycSuccessState -> toSuccessState()
        }
}
