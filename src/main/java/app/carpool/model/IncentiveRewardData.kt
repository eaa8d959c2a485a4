/*
 * Holds an optional preformatted reward amount and an optional RewardType; both may be null.
 */
package app.carpool.model

data class IncentiveRewardData(
    val formattedAmount: String?,
    val type: RewardType?
)
