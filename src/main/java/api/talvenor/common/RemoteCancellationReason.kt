/*
 * Serializable cancellation reasons; JSON values must match these constant names exactly, since
 * none has a SerialName override.
 */
package api.talvenor.common

import kotlinx.serialization.Serializable

@Serializable
enum class RemoteCancellationReason {
    NOT_DRIVING,
    CANNOT_REACH_PASSENGER,
    CANNOT_REACH_DRIVER,
    PASSENGER_NOT_COMING,
    DRIVER_NOT_COMING,
    NO_NEED,
    MEETING_POINT_NOT_OK,
    OTHER_REASON,
}
