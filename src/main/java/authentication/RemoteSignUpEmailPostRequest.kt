/*
 * Sends the chosen address and marketing opt-out back for sign-up, and declares which flows and
 * step types this client can handle.
 */
package authentication

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both lists encode as JSON arrays, and an empty list is sent as [].
 */
@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.authentication.RemoteSignUpEmailPostRequest")
data class RemoteSignUpEmailPostRequest(
    @SerialName("email")
    val email: String,
    @SerialName("is_marketing_emailing_opted_out")
    val isMarketingEmailingOptedOut: Boolean,
    @SerialName("supported_flows")
    val supportedFlows: List<SupportedFlow>,
    @SerialName("supported_steps")
    val supportedSteps: List<SupportedDocumentType>,
)
