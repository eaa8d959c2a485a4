/*
 * Holds the two optional logo URLs, which kotlinx.serialization reads from snake_case JSON keys;
 * either URL may be null.
 */
package api.home.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemoteHomeHeader(
    @SerialName("leading_logo_url") val leadingLogoUrl: String?,
    @SerialName("trailing_logo_url") val trailingLogoUrl: String?,
)
