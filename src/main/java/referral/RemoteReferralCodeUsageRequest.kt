package referral

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The request holding the user's referral code.
 */
@Serializable @SerialName("com.syleto.squirrel.android.api.talvenor.referral.RemoteReferralCodeUsageRequest")
data class RemoteReferralCodeUsageRequest(val code: String)
