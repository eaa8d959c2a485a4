/*
 * Pairs a reward amount, already formatted as display text, with its reward type.
 */
package app.carpool.model

data class IncentiveReward(
    val formattedAmount: String,
    val type: RewardType,
)
