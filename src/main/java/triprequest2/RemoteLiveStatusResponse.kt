/*
 * Decodes a server reply that pairs a live status with a trip request action.
 */
package triprequest2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemoteLiveStatusResponse(
    @SerialName("status") val status: RemoteLiveStatus,
    @SerialName("trip_request_action") val tripRequestAction: RemoteLiveAction,
)
