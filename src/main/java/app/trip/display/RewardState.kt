/*
 * Either a reward with its amount already formatted as text, or no reward.
 */
package app.trip.display

interface RewardState {

    data class EnergySavingCertificates(
        val formattedRewardAmount: String
    ) : RewardState

    object NoReward : RewardState
}
