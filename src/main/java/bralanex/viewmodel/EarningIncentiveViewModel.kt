/*
 * Watches the earning incentive of one trip request and publishes it as a nullable UserRole state,
 * which stays null until the first value arrives. Each refresh call replaces the previous
 * collection in viewModelScope. Every emitted incentive is mapped to its hint and an optional UI
 * reward.
 */
package bralanex.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bralanex.incentive.GetEarningIncentiveUseCase
import incentive.UserRole
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import logging.Logger2
import priceinfo.RewardUiModel
import reward.IncentiveReward

class EarningIncentiveViewModel(private val getEarningIncentiveUseCase: GetEarningIncentiveUseCase) : ViewModel() {

    private val mutableState = MutableStateFlow<UserRole?>(null)
    val state: StateFlow<UserRole?>
        get() = mutableState

    private var refreshJob: Job? = null

    fun refresh(tripRequestId: String) {
        // Cancelling first keeps a single live collection, so values for an older trip request id
        // can no longer overwrite the state.
        refreshJob?.cancel()
        // After an error is logged, the flow ends and state keeps its last value until refresh is
        // called again.
        refreshJob = getEarningIncentiveUseCase.observeIncentive(tripRequestId)
            .onEach { incentive -> mutableState.update { incentive.toUiState() } }
            .catch { Logger2.logError(it, "Error while fetching the reward incentive for request `$tripRequestId`") }
            .launchIn(viewModelScope)
    }

    private fun GetEarningIncentiveUseCase.EarningIncentive.toUiState() = UserRole(hint, reward?.mapReward())

    /**
     * The when has no else branch, so it compiles only while these cases cover every
     * IncentiveReward; a new subtype needs a branch here.
     */
    private fun IncentiveReward.mapReward(): RewardUiModel.Incentive.Reward = when (this) {
        is IncentiveReward.EnergySavingReward -> RewardUiModel.Incentive.Reward.EnergySavingCertificates(amount)
        is IncentiveReward.ReferralReward2 -> RewardUiModel.Incentive.Reward.Referral2(amount)
    }
}
