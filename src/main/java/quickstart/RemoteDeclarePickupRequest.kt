/*
 * Serializable request body holding a nullable current location under the JSON key
 * current_location.
 */
package quickstart

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemoteDeclarePickupRequest(
    @SerialName("current_location")
    val currentLocation: RemoteCurrentLocation?,
)
