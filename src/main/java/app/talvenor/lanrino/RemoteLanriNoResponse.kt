/*
 * Holds one decoded trip instance response: the instance together with lists of the trips, users
 * and lines sent with it.
 */
package app.talvenor.lanrino

import api.talvenor.common.RemoteRoundTrip
import kotlinx.serialization.Serializable
import publicuser.RemotePublicUser
import triprequest2.RemoteLine

@Serializable
internal data class RemoteLanriNoResponse(
        val instance: RemoteLanriNo,
        val trips: List<RemoteRoundTrip>,
        val users: List<RemotePublicUser>,
        val lines: List<RemoteLine>,
)
