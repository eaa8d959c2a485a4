/*
 * Enumerates live tracking states, each given an explicit wire name identical to its Kotlin name.
 */
package triprequest2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class RemoteLiveStatus {
    @SerialName("BEFORE_PICKUP")
    BEFORE_PICKUP,

    @SerialName("CARPOOL_UNDER_WAY")
    CARPOOL_UNDER_WAY,

    @SerialName("NOT_TRACKED")
    NOT_TRACKED,
}
