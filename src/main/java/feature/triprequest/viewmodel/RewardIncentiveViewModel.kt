/*
 * Watches one trip request from the TripSource and exposes its reward incentive to the UI as a
 * nullable StateFlow, converting domain reward variants into display ones. The state stays null
 * until the first successful result. Error and invalid-token results, and thrown exceptions, are
 * only logged and leave the last value unchanged.
 */
package feature.triprequest.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.trip.display.RewardState
import app.trips.state.TripSource
import app.trips.state.TripSource.TripResult
import logging.Logger2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class RewardIncentiveViewModel(
    private val tripRequestRepository: TripSource
) : ViewModel() {

    /**
     * Null means no successful trip result has been received yet.
     */
    private val mutableState = MutableStateFlow<RewardState?>(null)
    val state: StateFlow<RewardState?> = mutableState

    /**
     * Maps each domain reward variant to its display counterpart; certificates carry only the
     * formatted amount.
     */
    private fun ui.model.RewardState.toUiState(): RewardState {
        return when (this) {
            is ui.model.RewardState.NoReward -> RewardState.NoReward
            is ui.model.RewardState.EnergySavingCertificates -> RewardState.EnergySavingCertificates(formattedRewardAmount)
        }
    }

    /**
     * Each call starts a separate collection bound to viewModelScope, which ends when the
     * ViewModel is cleared.
     */
    fun loadRewardIncentive(tripRequestUuid: String) {
        tripRequestRepository
            .observeTrip(tripRequestUuid)
            .onEach { result ->
                when (result) {
                    is TripResult.Error, is TripResult.InvalidAuthToken ->
                        Logger2.error("Error while fetching the reward incentive for request `$tripRequestUuid`")

                    is TripResult.Success ->
                        mutableState.update { result.rewardIncentive.toUiState() }
                }
            }
            .catch { throwable ->
                Logger2.error(throwable, "Error while fetching the reward incentive for request `$tripRequestUuid`")
            }
            .launchIn(viewModelScope)
    }
}
