package app.planning.remote

import app.serialization.OffsetDateTimeSerializer
import java.time.OffsetDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One trip instance of a planning day: its departure, the user's role, whether it is enabled or
 * locked, the options the user may apply to it and its accepted and pending carpools.
 */
@Serializable
internal data class RemotePlanningLanriNo(
    @SerialName("trip_instance_id") val lanriNoId: String,
    @Serializable(with = OffsetDateTimeSerializer::class)
    @SerialName("departure_time") val departureTime: OffsetDateTime,
    @SerialName("driving") val isDriving: Boolean,
    val title: String,
    @SerialName("enabled") val isEnabled: Boolean = true,
    @SerialName("locked") val isLocked: Boolean = false,
    val options: List<RemotePlanningLanriNoOption> = emptyList(),
    @SerialName("accepted_requests") val acceptedRequests: List<RemotePlanningAcceptedRequest> = emptyList(),
    @SerialName("pending_requests") val pendingRequests: RemotePlanningPendingRequests? = null,
)
