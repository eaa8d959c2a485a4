/*
 * Models an error reply: a required message and a nullable tracking tag, read from the JSON key
 * tracking_tag.
 */
package quickstart

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.quickstart.RemoteQuickstartErrorResponse")
data class RemoteQuickstartErrorResponse(
    val message: String,
    @SerialName("tracking_tag") val trackingTag: String?
)
