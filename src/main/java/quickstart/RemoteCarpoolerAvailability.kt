/*
 * Deserializes one carpooler availability entry from the quickstart API, mapping its snake_case
 * JSON keys to Kotlin properties. Both timestamps are parsed into OffsetDateTime values through
 * OffsetDateTimeSerializer.
 */
package quickstart

import api.talvenor.common.RemoteAddress
import app.serialization.OffsetDateTimeSerializer
import java.time.OffsetDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Non-null fields with no default, such as trip_request_uuid or driving, must appear in the JSON
 * or decoding fails; distance, duration, name, passenger_distance_to_pickup and polyline accept
 * null.
 */
@Serializable
data class RemoteCarpoolerAvailability(
    @SerialName("arrival_address") val arrivalAddress: RemoteAddress,
    @SerialName("departure_address") val departureAddress: RemoteAddress,
    @SerialName("departure_datetime") @Serializable(with = OffsetDateTimeSerializer::class) val departureDatetime: OffsetDateTime,
    @SerialName("distance") val distance: Long?,
    @SerialName("driving") val isDriverUser: Boolean,
    @SerialName("duration") val duration: Long?,
    @SerialName("name") val routeName: String?,
    @SerialName("passenger_distance_to_pickup") val passengerDistanceToPickup: Long?,
    @SerialName("pickup_datetime") @Serializable(with = OffsetDateTimeSerializer::class) val pickupDatetime: OffsetDateTime,
    @SerialName("polyline") val polyline: String?,
    @SerialName("trip_request_uuid") val tripRequestUuid: String
)
