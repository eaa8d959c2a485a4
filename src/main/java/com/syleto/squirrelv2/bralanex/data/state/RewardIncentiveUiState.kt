/*
 * Reward incentive UI state: none, or energy-saving certificates carrying a preformatted amount.
 */
package com.syleto.squirrelv2.bralanex.data.state

sealed interface RewardIncentiveUiState {
    object None : RewardIncentiveUiState
    data class EnergySavingCertificates(val formattedRewardAmount: String) : RewardIncentiveUiState
}
