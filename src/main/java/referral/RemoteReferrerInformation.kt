/*
 * Serializable referrer payload. The cta_title and share_message keys map onto camelCase
 * properties, and all five fields are required.
 */
package referral

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemoteReferrerInformation(
    val title: String,
    val description: RemoteReferrerDescription,
    val code: String,
    @SerialName(value = "cta_title") val ctaTitle: String,
    @SerialName(value = "share_message") val shareMessage: String,
)
