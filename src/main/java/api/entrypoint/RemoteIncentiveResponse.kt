/*
 * Serializable incentive model with a title, a description and a reward amount held as text under
 * the reward_formatted_amount key.
 */
package api.entrypoint

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.esc.RemoteIncentiveResponse")
data class RemoteIncentiveResponse(
    val title: String,
    val description: String,
    @SerialName("reward_formatted_amount")
    val rewardFormattedAmount: String
)
