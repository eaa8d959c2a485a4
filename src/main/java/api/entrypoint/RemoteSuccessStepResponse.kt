/*
 * Decodes the title, subtitle and two button labels returned by both success step endpoints.
 */
package api.entrypoint

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteSuccessStepResponse(
    val title: String,
    val subtitle : String,
    @SerialName("primary_cta_title") val primaryCtaTitle: String,
    @SerialName("secondary_cta_title") val secondaryCtaTitle: String,
)
