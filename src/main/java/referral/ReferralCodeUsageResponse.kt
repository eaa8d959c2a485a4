/*
 * Models the server's reply to using a referral code as a sealed hierarchy that
 * kotlinx.serialization decodes polymorphically, choosing the subclass from the JSON "status"
 * field.
 */
package referral

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * The "status" key replaces the default "type" discriminator; its value must match one subclass
 * SerialName, otherwise decoding throws.
 */
@Serializable
@SerialName("com.example.android.api.edge.referral.RemoteReferralCodeUsageResponse")
@JsonClassDiscriminator("status")
public sealed class ReferralCodeUsageResponse {

    @Serializable
    @SerialName("ALREADY_REFERRED")
    public data class AlreadyReferred(
        public val description: String
    ) : ReferralCodeUsageResponse()

    /**
     * All five fields are required; both call-to-action titles come from snake_case keys.
     */
    @Serializable
    @SerialName("CREATED")
    public data class Created(
        public val reward: RemoteReferralReward,
        public val title: String,
        public val description: String,
        @SerialName("primary_cta_title")
        public val primaryCtaTitle: String,
        @SerialName("secondary_cta_title")
        public val secondaryCtaTitle: String
    ) : ReferralCodeUsageResponse()

    @Serializable
    @SerialName("FAILED")
    public data class Failed(
        public val description: String
    ) : ReferralCodeUsageResponse()
}
