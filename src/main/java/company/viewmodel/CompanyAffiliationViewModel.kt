/*
 * Reads the affiliation navigation input from saved state, runs a company import for its origin
 * uri, and exposes the import's progress as a submission UI state. Errors and a missing input both
 * end in ClosedState, while an invalid token sends the screen back.
 */
package company.viewmodel

import androidx.core.os.stateInDefault
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.navigation6.AffiliateCompanyContract
import app.quickstart.common.ExtraResourceIds
import company.ui.CompanyAffiliationSubmissionUiState
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import onboarding.OnboardingRepository
import onboarding.OnboardingRepository.ImportResult

/**
 * submissionState starts as null. getStateFlow yields null while the key is unset, so checkNotNull
 * throws at once in that case, and catch turns this, like any import failure, into ClosedState.
 * flatMapLatest cancels an import still running when a new input arrives.
 */
internal class CompanyAffiliationViewModel(
    companyRepository: OnboardingRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    // The navigation input must carry the origin uri; the import for it restarts whenever the input changes
    internal val submissionState = savedStateHandle.getStateFlow<AffiliateCompanyContract.Input?>("extra_key_flow_input", null)
        .map { checkNotNull(it?.originUri) { "Missing required origin uri in navigation input" } }
        .flatMapLatest { originUri ->
            companyRepository.importFromUri(originUri)
        }
        .map(::toSubmissionState)
        .catch { cause ->
            emit(CompanyAffiliationSubmissionUiState.ClosedState)
        }.stateInDefault(
            scope = viewModelScope,
            initialValue = null
        )

    /**
     * Only InvalidRequest passes the repository's message through. Success shows fixed resource
     * ids rather than anything from the result.
     */
    private fun toSubmissionState(importResult: ImportResult) = when(importResult) {
        is ImportResult.Error -> CompanyAffiliationSubmissionUiState.ClosedState
        is ImportResult.InvalidAuthToken -> CompanyAffiliationSubmissionUiState.NavigateBackState
        is ImportResult.InvalidRequest -> CompanyAffiliationSubmissionUiState.ErrorState(importResult.errorMessage)
        is ImportResult.Progress -> CompanyAffiliationSubmissionUiState.LoadingState
        is ImportResult.Success -> CompanyAffiliationSubmissionUiState.SuccessState(
            title = ExtraResourceIds.affiliationSuccessMessage,
            subtitle = ExtraResourceIds.affiliationSuccessAction
        )
    }

}
