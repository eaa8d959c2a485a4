/*
 * Defines the three values accepted for reward_type in RemoteReferralReward, matched by exact
 * constant name.
 */
package referral

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.referral.RemoteReferralRewardType")
enum class RemoteReferralRewardType {
    REFERRER,
    REFERRED,
    REFERRER_AND_REFERRED
}
