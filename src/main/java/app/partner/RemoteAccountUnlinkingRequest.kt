/*
 * Request body for the unlink call, which needs only the protocol id, serialized as
 * external_auth_id.
 */
package app.partner

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteAccountUnlinkingRequest(
    @SerialName("external_auth_id")
    val externalAuthProtocolId: RemoteExternalAuthenticationProtocolId,
)
