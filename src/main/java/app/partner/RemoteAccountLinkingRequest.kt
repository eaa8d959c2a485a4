/*
 * Request body for the link call, naming the external protocol and carrying its tokens under
 * snake_case JSON keys.
 */
package app.partner

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteAccountLinkingRequest(
    @SerialName("external_auth_id")
    val externalAuthProtocolId: RemoteExternalAuthenticationProtocolId,
    @SerialName("external_auth_tokens")
    val externalAuthTokens: RemoteExternalAuthenticationTokens,
)
