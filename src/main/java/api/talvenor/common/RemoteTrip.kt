/*
 * Holds one serializable trip: its uuid, owning user uuid, departure and arrival addresses, and
 * route polyline.
 */
package api.talvenor.common

import app.serialization.LocalDateSerializer
import java.time.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * disabled_until goes through LocalDateSerializer and falls back to null when the key is absent.
 */
@Serializable
data class RemoteTrip(
    val uuid: String,
    @SerialName("user_uuid")
    val userUuid: String,
    @SerialName("departure_address")
    val departureAddress: RemoteAddress,
    @SerialName("arrival_address")
    val arrivalAddress: RemoteAddress,
    @SerialName("disabled_until")
    @Serializable(with = LocalDateSerializer::class)
    val disabledUntil: LocalDate? = null,
    @SerialName("route_polyline")
    val routePolyline: String,
)
