/*
 * Exposes one referral-information stream to the screen by splitting it into a loading flag, error
 * message events, close events and a tab-based UI state. Each public flow is derived from the same
 * `referralInfo` state, so they all react to one upstream result. A tab selection from the screen
 * is turned into an analytics call.
 */
package referral.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.core.os.shareWithDefault
import androidx.core.os.stateInDefault
import app.quickstart.common.ExtraResourceIds
import app.referral.GetReferralInformationUseCase
import app.referral.GetReferralInformationUseCase.ReferralInformationState
import app.referral.ui.ReferrerState
import app.referral.ui.ReferrerTab
import app.referral2.ReferralTab
import referral.analytics.ReferralAnalytics
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

class ReferralViewModel(
    getReferralInformationUseCase: GetReferralInformationUseCase,
    private val tracker: ReferralAnalytics,
) : ViewModel() {
    /**
     * A failure upstream becomes an `Error` value rather than ending every derived flow. The null
     * start value means "no result yet", which `loading` and `uiState` rely on.
     */
    private val referralInfo =
        getReferralInformationUseCase.invoke()
            .catch { emit(ReferralInformationState.Error) }
            .stateInDefault(viewModelScope, initialValue = null)

    // Stays true until the first non-null result arrives
    val loading: StateFlow<Boolean> =
        referralInfo
            .filterNotNull()
            .map { false }
            .stateInDefault(viewModelScope, initialValue = true)

    /**
     * Each `Error` value emits one string resource id as a one-off event rather than as lasting
     * state.
     */
    val messages: SharedFlow<Int> =
        referralInfo
            .filterIsInstance<ReferralInformationState.Error>()
            .map { ExtraResourceIds.errorMessage }
            .shareWithDefault(viewModelScope)

    /**
     * Each `InvalidAuthToken` value emits a bare `Unit`, so collectors get an event with no
     * payload.
     */
    val closeEvents: SharedFlow<Unit> =
        referralInfo
            .filterIsInstance<ReferralInformationState.InvalidAuthToken>()
            .map { }
            .shareWithDefault(viewModelScope)

    /**
     * `Error` and `InvalidAuthToken` are filtered out, so when either arrives `uiState` keeps its
     * last status value, or null if none came first.
     */
    val uiState: StateFlow<ReferrerState?> =
        referralInfo
            .filterNotNull()
            .filterIsInstance<ReferralInformationState.ReferralStatusState>()
            .map {
                when (it) {
                    ReferralInformationState.ReferralStatusState.OnlyReferrerStatus -> ReferrerState.ReferrerOnly
                    is ReferralInformationState.ReferralStatusState.ReferralStatus ->
                        ReferrerState.ReferrerAndReferee(
                            initialSelectedTab =
                            it.initialSelectedTab.mapToReferralType(),
                        )
                }
            }
            .stateInDefault(viewModelScope, initialValue = null)

    private fun ReferralTab.mapToReferralType() = when (this) {
        ReferralTab.REFERRER -> ReferrerTab.REFERRER
        ReferralTab.REFEREE -> ReferrerTab.REFEREE
    }

    /**
     * A position that matches no `ReferrerTab.position` yields null, and nothing is tracked.
     */
    fun onReferralTypeSelected(position: Int) {
        ReferrerTab.entries.firstOrNull { it.position == position }.let {
            when (it) {
                ReferrerTab.REFERRER -> tracker.trackReferralReferrerTabButtonClick()
                ReferrerTab.REFEREE -> tracker.trackReferralRefereeTabButtonClick()
                null -> Unit // noop
            }
        }
    }
}
