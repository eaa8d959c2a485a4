/*
 * Serializable record of three non-null strings, text, text_link and link, with text_link renamed
 * to camelCase.
 */
package api.talvenor.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemoteTextWithLink(
    val text: String,
    @SerialName("text_link")
    val textLink: String,
    val link: String,
)
