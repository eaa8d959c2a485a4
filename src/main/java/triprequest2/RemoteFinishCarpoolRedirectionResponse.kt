/*
 * Serializable response with a text and a redirection text; the JSON key text_redirection fills
 * textRedirection.
 */
package triprequest2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemoteFinishCarpoolRedirectionResponse(
    val text: String,
    @SerialName("text_redirection")
    val textRedirection: String,
)
