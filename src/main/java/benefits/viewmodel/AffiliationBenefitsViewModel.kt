/*
 * Turns the session state stream from the provider into UI state for the affiliation benefits
 * screen. Each SessionState is mapped one to one onto an AffiliationBenefitsUiState. Any exception
 * thrown upstream becomes an Error carrying a fixed resource id. The result is held as a StateFlow
 * in viewModelScope with null as its initial value, so null means no state has arrived yet.
 */
package benefits.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.benefits2.SessionStateProvider
import app.benefits2.SessionStateProvider.SessionState
import app.quickstart.common.ExtraResourceIds
import androidx.core.os.stateInDefault
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import com.syleto.squirrel.android.benefits.presentation.model.AffiliationBenefitsUiState

/**
 * ViewModel for company affiliation benefits.
 */
class AffiliationBenefitsViewModel(companyAffiliationRepository: SessionStateProvider) : ViewModel() {

    /**
     * Once catch emits its Error, the upstream flow is finished and later session changes no
     * longer reach this state.
     */
    val state: StateFlow<AffiliationBenefitsUiState?> = companyAffiliationRepository
        .observeState()
        .map(::toUiState)
        .catch { emit(AffiliationBenefitsUiState.Error(ExtraResourceIds.resIdUpperA1)) }
        .stateInDefault(viewModelScope, null)

    /**
     * The footer shows only when it has non-blank text; a null or blank footer hides it.
     */
    private fun toUiState(state: SessionState): AffiliationBenefitsUiState =
        when (state) {
            is SessionState.Error -> AffiliationBenefitsUiState.Error(ExtraResourceIds.resIdUpperA1)
            is SessionState.InvalidAuthToken -> AffiliationBenefitsUiState.InvalidAuthToken
            is SessionState.Progress -> AffiliationBenefitsUiState.Loading
            is SessionState.Success -> AffiliationBenefitsUiState.Success(
                title = state.title,
                content = state.content,
                footer = state.footer,
                isFooterVisible = !state.footer.isNullOrBlank(),
            )
        }
}
