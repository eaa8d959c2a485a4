/*
 * Carries a location with its accuracy and an is_mock flag for JSON exchange.
 */
package quickstart

import api.talvenor.common.RemoteLocation
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemoteCurrentLocation(
    val accuracy: Float,
    @SerialName("is_mock") val isMock: Boolean,
    val location: RemoteLocation
)
