/*
 * Holds an incentive reward for JSON mapping; the formatted amount may be null, and a missing type
 * field decodes as UNSUPPORTED.
 */
package api.talvenor.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import triprequest2.RemoteIncentiveRewardType

@Serializable
data class RemoteIncentiveReward(
    @SerialName("formatted_amount")
    val formattedAmount: String?,
    val type: RemoteIncentiveRewardType = RemoteIncentiveRewardType.UNSUPPORTED
)
