package app.carpool.model2

import reward.RewardType

/**
 * An incentive added to a driver's earning, with its formatted amount.
 */
data class RewardIncentive(
    val formattedAmount: String,
    val type: RewardType,
)
