/*
 * Models the identity-check status response: whether the feature is on, the user's verification
 * status, and a banner that may be null.
 */
package identity.check.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.identitycheck.RemoteUserIdentityCheckStatusResponse")
data class RemoteUserIdentityCheckStatusResponse(
    @SerialName("is_feature_enabled") val isFeatureEnabled: Boolean,
    @SerialName("user_status") val userStatus: UserStatus = UserStatus.NOT_VERIFIED,
    @SerialName("incentivization_banner") val incentivizationBanner: IncentivizationBanner?,
) {

    /**
     * The constants are decoded from their names as written, because none of them has its own
     * SerialName.
     */
    @Serializable
    @SerialName("com.syleto.squirrel.android.api.talvenor.identitycheck.RemoteUserIdentityCheckStatusResponse.UserStatus")
    enum class UserStatus {
        NOT_VERIFIED,
        PENDING,
        VERIFIED
    }
}
