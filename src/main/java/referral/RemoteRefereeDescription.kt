/*
 * Serializable referee description in which the JSON key text_link maps to textLink and the other
 * keys match their property names.
 */
package referral

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.referral.RemoteRefereeDescription")
data class RemoteRefereeDescription(
    val text: String,
    @SerialName("text_link")
    val textLink: String,
    val link: String
)
