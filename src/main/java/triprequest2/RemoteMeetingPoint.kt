/*
 * Decodes a meeting point with its uuid, name and address, plus optional driver detour and
 * passenger walking durations.
 */
package triprequest2

import api.talvenor.common.RemoteAddress
import app.serialization.IntAsDecimalSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemoteMeetingPoint(
    @SerialName("uuid") val uuid: String,
    @SerialName("name") val name: String,
    @SerialName("address") val address: RemoteAddress,
    @Serializable(with = IntAsDecimalSerializer::class)
    @SerialName("driver_detour_duration")
    val driverDetourDurationInSeconds: Int?,
    @Serializable(with = IntAsDecimalSerializer::class)
    @SerialName("passenger_walking_duration")
    val passengerWalkingDurationInSeconds: Int?,
)
