/*
 * Models the sign-up email response: an optional prefilled address, display texts and the current
 * marketing opt-out flag.
 */
package authentication

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only email may decode from a JSON null, and no property has a default value.
 */
@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.authentication.RemoteSignUpEmailGetResponse")
data class RemoteSignUpEmailGetResponse(
    @SerialName("email") val email: String?,
    @SerialName("email_description") val emailDescription: String,
    @SerialName("marketing_emailing_opt_out_label") val marketingEmailingOptOutLabel: String,
    @SerialName("is_marketing_emailing_opted_out") val isMarketingEmailingOptedOut: Boolean,
    @SerialName("legal_notice") val legalNotice: String
)
