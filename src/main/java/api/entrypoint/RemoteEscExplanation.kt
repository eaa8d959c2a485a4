/*
 * One explanation entry whose title and description are both required strings.
 */
package api.entrypoint

import kotlinx.serialization.Serializable

@Serializable
data class RemoteEscExplanation(
    val title: String,
    val description: String
)
