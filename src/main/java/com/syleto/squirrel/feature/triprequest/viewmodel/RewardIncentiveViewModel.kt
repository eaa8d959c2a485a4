/*
 * Loads the reward incentive for one trip request from a repository flow and exposes it as a
 * nullable StateFlow of UI state. The state stays null until the first successful result. A
 * repository Success maps to Loaded or Empty, depending on the inner RewardIncentiveResult. Error
 * and Failure results, as well as thrown exceptions, are only logged and leave the state
 * unchanged. Each call to loadRewardIncentive starts a new collection in viewModelScope.
 */
package com.syleto.squirrel.feature.triprequest.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import logging.Logger
import reward.RewardIncentiveResult
import repository.TripRequestRepository
import presentation.RewardIncentiveUiState

class RewardIncentiveViewModel(
    private val tripRequestRepository: TripRequestRepository
) : ViewModel() {
    /**
     * Null means nothing has loaded yet, and because failures never reset it, a failed reload
     * keeps the previous value.
     */
    private val mutableState = MutableStateFlow<RewardIncentiveUiState?>(null)
    val state: StateFlow<RewardIncentiveUiState?> = mutableState

    /**
     * A Failure inside a successful repository result is treated as having no incentive, rather
     * than as an error.
     */
    private fun RewardIncentiveResult.toUiState(): RewardIncentiveUiState =
        when (this) {
            is RewardIncentiveResult.Failure ->
                RewardIncentiveUiState.Empty
            is RewardIncentiveResult.Success -> RewardIncentiveUiState.Loaded(incentive)
        }

    fun loadRewardIncentive(tripRequestUuid: String) {
        // Every emission is handled, so later results replace earlier ones, and repeated calls run
        // parallel collections whose updates interleave. The catch operator logs exceptions from
        // upstream and from onEach and then ends the flow without rethrowing.
        tripRequestRepository.getRewardIncentive(tripRequestUuid)
            .onEach { result ->
                when (result) {
                    is TripRequestRepository.Result.Error, is TripRequestRepository.Result.Failure ->
                        Logger.logError("Error while fetching the reward incentive for request `$tripRequestUuid`")
                    is TripRequestRepository.Result.Success ->
                        mutableState.update { result.data.toUiState() }
                }
            }
            .catch { error ->
                Logger.logException(error, "Error while fetching the reward incentive for request `$tripRequestUuid`")
            }
            .launchIn(viewModelScope)
    }
}
