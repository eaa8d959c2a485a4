/*
 * Carries a description decoded from the JSON keys text, text_link and link, all three required as
 * non-null strings.
 */
package referral

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.referral.RemoteReferrerDescription")
data class RemoteReferrerDescription(
    @SerialName("text")
    val text: String,

    @SerialName("text_link")
    val textLink: String,

    @SerialName("link")
    val link: String
)
