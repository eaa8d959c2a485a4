/*
 * Serializable trip request payload. The JSON keys instance and request fill lanriNo and
 * tripRequest, next to lists of trips, users and lines. No field has a default, so every key must
 * be present to decode.
 */
package triprequest2

import api.talvenor.common.RemoteRoundTrip
import app.talvenor.lanrino.RemoteLanriNo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import publicuser.RemotePublicUser

@Serializable
data class RemoteTripRequestResponse(
        @SerialName("instance")
        val lanriNo: RemoteLanriNo,
        @SerialName("request")
        val tripRequest: RemoteTripRequest,
        val trips: List<RemoteRoundTrip>,
        val users: List<RemotePublicUser>,
        val lines: List<RemoteLine>
)
