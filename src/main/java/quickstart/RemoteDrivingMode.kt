/*
 * Serializable enum naming the two driving roles, DRIVER or PASSENGER.
 */
package quickstart

import kotlinx.serialization.Serializable

@Serializable
enum class RemoteDrivingMode {
    DRIVER,
    PASSENGER,
}
