/*
 * Either a formatted energy-saving certificates reward amount or no reward at all.
 */
package ui.model

sealed interface RewardState {
    data class EnergySavingCertificates(val formattedRewardAmount: String) : RewardState
    object NoReward : RewardState
}
