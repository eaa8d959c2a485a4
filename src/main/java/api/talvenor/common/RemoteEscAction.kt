/*
 * Serializable pair of a call-to-action title and a tracking tag, both non-null.
 */
package api.talvenor.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemoteEscAction(
    @SerialName("cta_title") val ctaTitle: String,
    @SerialName("tracking_tag") val trackingTag: String,
)
