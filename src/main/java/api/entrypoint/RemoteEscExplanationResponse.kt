/*
 * Response bundling a title, description, explanation entries and a linked more-info text.
 */
package api.entrypoint

import api.talvenor.common.RemoteTextWithLink
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding needs every key.
 */
@Serializable
data class RemoteEscExplanationResponse(
    val title: String,
    val description: String,
    val explanations: List<RemoteEscExplanation>,
    @SerialName("more_info")
    val moreInfo: RemoteTextWithLink
)
