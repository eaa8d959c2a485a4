/*
 * Describes an incentive as a serializable pair of an optional reward and a hint.
 */
package api.talvenor.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.common.RemoteIncentive")
data class RemoteIncentive(
    val reward: RemoteIncentiveReward?,
    val hint: RemoteIncentiveHint,
)
