/*
 * Serializable request pairing a carpooler identifier with a chosen departure date-time.
 */
package quickstart

import app.serialization.OffsetDateTimeSerializer
import java.time.OffsetDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * OffsetDateTime has no built-in kotlinx serializer, so the date-time field names one explicitly.
 */
@Serializable
data class RemoteDepartureDateTimeRequest(
    @SerialName("carpooler_uuid")
    val carpoolerUuid: String,

    @SerialName("departure_datetime")
    @Serializable(with = OffsetDateTimeSerializer::class)
    val departureDatetime: OffsetDateTime,
)
