/*
 * Enumerates the two values, REFERRER and REFEREE, that kotlinx.serialization encodes by their
 * constant names.
 */
package referral

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.referral.RemoteReferralInitialSelectedTab")
enum class ReferralInitialSelectedTab {
    REFERRER,
    REFEREE
}
