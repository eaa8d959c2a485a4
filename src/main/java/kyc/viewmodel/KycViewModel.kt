package kyc.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.banking.KycStep
import app.payment.domain.GetKycStateUseCase
import app.payments.ContactEmailSource
import app.quickstart.common.DrawableIds
import app.quickstart.common.ExtraResourceIds
import auth.AuthRepository
import com.syleto.squirrelpayment.kyc.model.ActionUiState
import com.syleto.squirrelpayment.kyc.model.KycUiState
import flows.shareWithDefault
import androidx.core.os.stateInDefault
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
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

    private val resultState: StateFlow<GetKycStateUseCase.KycState> = getKycStateUseCase.execute()
        .catch {
            Logger2.warn(it, "💳 Error when initializing the KYC screen")
            emit(GetKycStateUseCase.KycState.KycErrorState)
        }
        .stateInDefault(viewModelScope, null)

    /**
     * The null initial value is skipped, so state has no UI value until the use case emits.
     */
    val state: StateFlow<KycUiState> = resultState.filterNotNull().map { it.toKycUiState() }
        .stateInDefault(viewModelScope, null)

    /**
     * There is no replay or buffer, so a tap emitted while the upstream of actionState is not
     * collecting is lost.
     */
    private val submitEvents = MutableSharedFlow<Unit>()

    /**
     * combine waits for a value from both flows, so nothing is emitted until the first onAction.
     * After that, every new resultState also re-emits the latest tap and re-runs the action.
     */
    val actionState: SharedFlow<ActionUiState> =
        combine(resultState, submitEvents) { resultState, _ -> resultState }
            .filterIsInstance<GetKycStateUseCase.KycState.KycSuccessState>()
            .flatMapLatest {
                // flatMapLatest cancels the previous action flow on each new emission, so an email
                // observation still running is dropped when the user taps again.
                fetchActionUiState(it.check)
            }
            .catch {
                Logger2.error(it, "💳 Error when submitting the KYC")
                emit(ActionUiState.Error(ExtraResourceIds.genericError))
            }
            .shareWithDefault(viewModelScope)

    fun onAction() {
        // emit is a suspend function, so it needs a coroutine.
        viewModelScope.launch {
            submitEvents.emit(Unit)
        }
    }

    private suspend fun fetchActionUiState(check: KycStep): Flow<ActionUiState> =
        when (check) {
            is KycStep.BankStatementStep -> emailContactActionFlow()
            is KycStep.IdentityCheckStep -> flowOf(ActionUiState.NavigateToIdentityCheck)
            is KycStep.LastNameStep -> flowOf(fetchLastNameActionUiState())
            is KycStep.AddressStep -> throw IllegalStateException("💳 Address step should be handled by the address screen")
        }

    private fun emailContactActionFlow(): Flow<ActionUiState> {
        // This observes the contact email state, so a single tap can show Loading first and then
        // SendEmail or Error.
        return configRepository.observeContactEmailState().map { it.toActionUiState() }
    }

    private suspend fun fetchLastNameActionUiState(): ActionUiState {
        val authenticatedUser = authenticatedUserRepository.getAuthenticatedUser()

        // Without an authenticated user, there is no name to prefill.
        if (authenticatedUser == null) {
            return ActionUiState.Error(ExtraResourceIds.genericError)
        }

        return ActionUiState.NavigateToChangeUsername(
            firstName = authenticatedUser.firstName,
            lastName = authenticatedUser.lastName
        )
    }

    private fun ContactEmailSource.ContactEmailState.toActionUiState(): ActionUiState = when (this) {
        is ContactEmailSource.ContactEmailState.ErrorState -> ActionUiState.Error(ExtraResourceIds.genericError)
        is ContactEmailSource.ContactEmailState.ProgressState -> ActionUiState.Loading
        is ContactEmailSource.ContactEmailState.SuccessState -> ActionUiState.SendEmail(
            email = this.contactEmail,
            uploadScreenTitle = "",
            uploadScreenMessage = ""
        )
    }

    private fun GetKycStateUseCase.KycState.KycSuccessState.toSuccessState(): KycUiState =
        when (check) {
            is KycStep.BankStatementStep -> {
                // Skip is offered only when the step is not mandatory.
                KycUiState.Success(
                    isSkipButtonShown = !isMandatory,
                    titleImage = DrawableIds.bankStatementIllustration,
                    titleText = ExtraResourceIds.bankStatementTitle,
                    descriptionText = ExtraResourceIds.bankStatementDescription,
                    disclaimerText = null,
                    actionButtonText = ExtraResourceIds.bankStatementAction,
                    isActionButtonEnabled = true
                )
            }

            is KycStep.IdentityCheckStep -> {
                // A disabled identity check keeps the screen but shows the disclaimer and a
                // disabled button with the unavailable text.
                val isIdentityCheckEnabled = check.isEnabled
                KycUiState.Success(
                    isSkipButtonShown = !isMandatory,
                    titleImage = DrawableIds.identityIllustration,
                    titleText = ExtraResourceIds.identityCheckTitle,
                    descriptionText = ExtraResourceIds.identityCheckDescription,
                    disclaimerText = if (isIdentityCheckEnabled) null else ExtraResourceIds.identityCheckDisclaimer,
                    actionButtonText = if (isIdentityCheckEnabled) ExtraResourceIds.identityCheckAction else ExtraResourceIds.identityCheckUnavailableAction,
                    isActionButtonEnabled = isIdentityCheckEnabled
                )
            }

            is KycStep.LastNameStep -> {
                KycUiState.Success(
                    isSkipButtonShown = !isMandatory,
                    titleImage = DrawableIds.identityIllustration,
                    titleText = ExtraResourceIds.lastNameTitle,
                    descriptionText = ExtraResourceIds.lastNameDescription,
                    disclaimerText = null,
                    actionButtonText = ExtraResourceIds.lastNameAction,
                    isActionButtonEnabled = true
                )
            }

            is KycStep.AddressStep -> KycUiState.Error(ExtraResourceIds.genericError)
        }

    private fun GetKycStateUseCase.KycState.toKycUiState(): KycUiState =
        when (this) {
            is GetKycStateUseCase.KycState.KycErrorState -> KycUiState.Error(ExtraResourceIds.genericError)
            is GetKycStateUseCase.KycState.KycInvalidAuthTokenState -> KycUiState.InvalidAuthToken
            is GetKycStateUseCase.KycState.KycSuccessState -> toSuccessState()
        }
}
