/*
 * Enumerates the incentive reward types that kotlinx serialization decodes.
 */
package triprequest2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class RemoteIncentiveRewardType {
    @SerialName("ENERGY_SAVING_CERTIFICATES")
    ENERGY_SAVING_CERTIFICATES,

    @SerialName("REFERRAL")
    REFERRAL,

    /**
     * It has no SerialName, so its wire name is the literal UNSUPPORTED.
     */
    UNSUPPORTED,
}
