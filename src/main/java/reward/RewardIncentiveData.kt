/*
 * Pairs an optional preformatted amount with an optional reward type. Either may be null.
 */
package reward

data class RewardIncentiveData(
    val formattedAmount: String?,
    val type: RewardType?,
)
