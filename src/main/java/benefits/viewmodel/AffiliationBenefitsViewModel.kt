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
import ui.content.ScreenState

/**
 * ViewModel for company affiliation benefits.
 */
class AffiliationBenefitsViewModel(companyAffiliationRepository: SessionStateProvider) : ViewModel() {

    /**
     * If the repository flow throws, catch emits one Error screen and the flow then completes, so
     * Error stays the last state with no retry.
     */
    val state: StateFlow<ScreenState> = companyAffiliationRepository
        .observeState()
        .map(::toUiState)
        .catch { emit(ScreenState.Error(ExtraResourceIds.resIdUpperA1)) }
        .stateInDefault(viewModelScope, null)

    /**
     * The connection button appears only when the footer has non-blank text; a null or blank
     * footer hides it.
     */
    private fun toUiState(state: SessionState): ScreenState =
        when (state) {
            is SessionState.ErrorState -> ScreenState.Error(ExtraResourceIds.resIdUpperA1)
            is SessionState.InvalidAuthTokenState -> ScreenState.InvalidAuthToken
            is SessionState.ProgressState -> ScreenState.Loading
            is SessionState.SuccessState -> ScreenState.Success(
                title = state.title,
                content = state.content,
                showConnectionButton = !state.footer.isNullOrBlank(),
                locationMissingCopy = state.footer,
            )
        }
}
