/*
 * Describes one trip leg decoded from JSON: the travel mode, the departure and arrival times and
 * addresses, the distance, the duration and an encoded polyline string. SerialName maps the
 * snake_case wire keys to camelCase properties.
 */
package triprequest2

import api.talvenor.common.RemoteAddress
import app.serialization.IntAsDecimalSerializer
import app.serialization.OffsetDateTimeSerializer
import java.time.OffsetDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import triprequest.RemoteTravelMode

/**
 * Both timestamps go through OffsetDateTimeSerializer, so they decode as OffsetDateTime values.
 * Duration goes through IntAsDecimalSerializer, while distance uses the default Int decoding.
 */
@Serializable
data class RemoteLeg(
    @SerialName("travel_mode")
    val travelMode: RemoteTravelMode,

    @Serializable(with = OffsetDateTimeSerializer::class)
    @SerialName("departure_datetime")
    val departureDateTime: OffsetDateTime,

    @SerialName("departure_address")
    val departureAddress: RemoteAddress,

    @Serializable(with = OffsetDateTimeSerializer::class)
    @SerialName("arrival_datetime")
    val arrivalDateTime: OffsetDateTime,

    @SerialName("arrival_address")
    val arrivalAddress: RemoteAddress,

    @SerialName("distance")
    val distanceInMeters: Int,

    @Serializable(with = IntAsDecimalSerializer::class)
    @SerialName("duration")
    val durationInSeconds: Int,

    @SerialName("polyline")
    val encodedPolyline: String,
)
