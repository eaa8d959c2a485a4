/*
 * Serializable benefit with a title, a description and a nullable call-to-action read from the
 * JSON key cta_details.
 */
package benefits.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.benefits.RemoteBenefit")
data class RemoteBenefit(
    val title: String,
    val description: String,
    @SerialName("cta_details")
    val ctaDetails: RemoteBenefitCtaDetails?,
)
