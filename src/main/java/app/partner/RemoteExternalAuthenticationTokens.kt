/*
 * Holds the access and refresh token pair sent when linking, under snake_case JSON keys.
 */
package app.partner

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteExternalAuthenticationTokens(
    @SerialName("access_token")
    val accessToken: String,
    @SerialName("refresh_token")
    val refreshToken: String,
)
