/*
 * Models an accepted trip request decoded from snake_case JSON keys: a request id, a time parsed
 * by OffsetDateTimeSerializer, a label, and the carpooler's uuid, name and picture location.
 */
package app.planning.remote

import app.serialization.OffsetDateTimeSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.time.OffsetDateTime

/**
 * The price arrives already formatted as text, so no number or currency handling happens here.
 */
@Serializable
internal data class RemotePlanningAcceptedRequest(
    @SerialName("trip_request_id") val tripRequestId: String,
    @Serializable(with = OffsetDateTimeSerializer::class) val time: OffsetDateTime,
    val label: String,
    @SerialName("carpooler_uuid") val carpoolerUuid: String,
    @SerialName("carpooler_name") val carpoolerName: String,
    @SerialName("carpooler_profile_picture_location") val carpoolerProfilePictureLocation: String,
    @SerialName("formatted_price") val formattedPrice: String
)
