/*
 * Pairs a uuid with pickup and drop-off meeting points; the drop-off point decodes from the key
 * dropoff.
 */
package triprequest2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemoteLine(
    val uuid: String,
    val pickup: RemoteMeetingPoint,
    @SerialName("dropoff")
    val dropOff: RemoteMeetingPoint,
)
