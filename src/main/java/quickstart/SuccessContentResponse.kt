/*
 * Holds the title, optional subtitle and optional sponsorship of a quickstart success response, so
 * JSON null values decode without error.
 */
package quickstart

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.quickstart.RemoteQuickstartSuccessContentResponse")
data class SuccessContentResponse(
    val title: String,
    val subtitle: String?,
    val sponsorship: RemoteSponsorship?
)
