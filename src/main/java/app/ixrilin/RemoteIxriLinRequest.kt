/*
 * Serializable body for updating ixrilin, carrying only the new content text.
 */
package app.ixrilin

import kotlinx.serialization.Serializable

@Serializable
data class RemoteIxriLinRequest(
    val content: String,
)
