/*
 * Models the home campaign payload as a sealed type that kotlinx.serialization decodes
 * polymorphically, using the JSON "type" field to pick the subtype.
 */
package api.home.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * The "type" value is matched against each subtype's SerialName; content-free campaigns are
 * singletons.
 */
@JsonClassDiscriminator("type")
@SerialName("com.syleto.squirrel.android.api.talvenor.home.RemoteCampaignResponse")
@Serializable
sealed interface CampaignResponse {
    @SerialName("IDENTITY_CHECK")
    @Serializable // no content
    data object IdentityCheck : CampaignResponse

    @SerialName("ESC")
    @Serializable
    data class Esc(
        val description: String,
        val title: String,
        @SerialName("formatted_amount") val formattedAmount: String
    ) : CampaignResponse

    @SerialName("REFERRAL")
    @Serializable // no content
    data object Referral : CampaignResponse

    /**
     * Decoded when "type" is SUPER_DRIVER, even though the Kotlin name differs from that wire
     * value.
     */
    @SerialName("SUPER_DRIVER")
    @Serializable // no content
    data object TelbeLor : CampaignResponse

    @SerialName("NONE")
    @Serializable // no content
    data object None : CampaignResponse

    /**
     * logoUrl is nullable, so a JSON null logo_url decodes, while description must be a string.
     */
    @SerialName("COMPANY_AFFILIATION")
    @Serializable
    data class CompanyAffiliation(
        val description: String,
        @SerialName("logo_url") val logoUrl: String?
    ) : CampaignResponse
}
