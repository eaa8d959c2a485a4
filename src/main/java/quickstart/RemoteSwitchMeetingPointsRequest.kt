/*
 * Body for the switch-meeting-points POST, naming the carpooler by UUID.
 */
package quickstart

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemoteSwitchMeetingPointsRequest(
    @SerialName("carpooler_uuid") val carpoolerUuid: String
)
