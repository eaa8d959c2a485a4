/*
 * Turns the interactor's stream of header states into a banner state the UI can collect. Each
 * upstream value passes through toUiState, and the latest result is held in a StateFlow bound to
 * viewModelScope.
 */
package planning.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.carpool.quickstart.BannerState
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import planning.interactor.PlanningHeaderInteractor
import planning.interactor.PlanningHeaderInteractor.HeaderState
import androidx.core.os.stateInDefault

class PlanningHeaderViewModel(planningHeaderInteractor: PlanningHeaderInteractor) : ViewModel() {

    /**
     * Any exception thrown upstream or inside toUiState is caught once and emits Hidden as a final
     * value. The interactor's flow is not collected again after that.
     */
    val state: StateFlow<BannerState?> =
        planningHeaderInteractor.observeHeader()
            .map(::toUiState)
            .catch { emit(BannerState.Hidden) }
            .stateInDefault(viewModelScope, null)

    /**
     * Hide, loading and error all collapse to Hidden, so the banner cannot tell them apart. Only
     * InvalidAuthToken and DisplayHeader produce a distinct banner.
     */
    private fun toUiState(headerState: HeaderState): BannerState {
        return when (headerState) {
            is HeaderState.HideHeader -> BannerState.Hidden
            is HeaderState.Loading -> BannerState.Hidden
            is HeaderState.Error -> BannerState.Hidden  // Hide banner on error
            is HeaderState.InvalidAuthToken -> BannerState.InvalidAuthToken
            is HeaderState.DisplayHeader -> BannerState.Displayed(
                trailingLogoUrl = headerState.trailingLogoUrl,
                leadingLogoUrl = headerState.leadingLogoUrl
            )
        }
    }
}
