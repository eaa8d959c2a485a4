/*
 * Serializable ixrilin response with display texts and character limits; content may be null, and
 * snake_case JSON keys map to camelCase properties.
 */
package app.ixrilin

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemoteIxriLinResponse(
    val title: String,
    val placeholder: String,
    val content: String?,
    @SerialName("cta_title") val ctaTitle: String,
    @SerialName("characters_max") val charactersMax: Int,
    @SerialName("characters_min") val charactersMin: Int,
)
