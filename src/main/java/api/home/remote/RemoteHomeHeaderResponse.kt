/*
 * Wraps the home header payload; a JSON null header decodes to null.
 */
package api.home.remote

import kotlinx.serialization.Serializable

@Serializable
data class RemoteHomeHeaderResponse(
    val header: RemoteHomeHeader?,
)
