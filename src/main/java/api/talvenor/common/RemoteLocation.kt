/*
 * Serializable coordinate pair; decoding needs both latitude and longitude as numbers.
 */
package api.talvenor.common

import kotlinx.serialization.Serializable

@Serializable
data class RemoteLocation(
    val latitude: Double,
    val longitude: Double
)
