package app.talvenor.lanrino

import app.serialization.OffsetDateTimeSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import triprequest2.RemoteTripRequest
import java.time.OffsetDateTime

/**
 *  Trip instance fetched remotely.
 */
@Serializable
data class RemoteLanriNo(
    @SerialName("id")
    val uuid: String,

    @SerialName("trip_uuid")
    val tripUuid: String,

    @SerialName("driving")
    val isDriving: Boolean,

    @SerialName("cancelled")
    val isCancelled: Boolean,

    @Serializable(with = OffsetDateTimeSerializer::class)
    @SerialName("departure_datetime")
    val departureDateTime: OffsetDateTime,

    @SerialName("requests_to_display")
    val tripRequests: List<RemoteTripRequest>?,
)
