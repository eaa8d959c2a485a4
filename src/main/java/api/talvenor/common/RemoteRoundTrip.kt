/*
 * Pairs a required departure RemoteTrip with a nullable return trip, both read from snake_case
 * keys.
 */
package api.talvenor.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemoteRoundTrip(
    @SerialName("departure_trip")
    val departureTrip: RemoteTrip,
    @SerialName("return_trip")
    val returnTrip: RemoteTrip?,
)
