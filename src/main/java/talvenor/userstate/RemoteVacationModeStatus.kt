package talvenor.userstate

import api.talvenor.common.RemoteRoundTrip
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Will contain information related to the vacation mode.
 *
 * @param enabled Whether the vacation mode is enabled.
 * @param trips The list of trips of the vacation mode.
 * @constructor creates a RemoteVacationModeStatus
 */
@Serializable
public data class RemoteVacationModeStatus(
        @SerialName("enabled")
        val enabled: Boolean,
        @SerialName("trips")
        val trips: List<RemoteRoundTrip>?
)
