/*
 * Availability statuses exchanged with the carpoolers API. Each of the six constants serializes as
 * a string equal to its own name, so renaming a Kotlin constant also changes the wire value unless
 * its SerialName is kept.
 */
package app.carpool.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.mycarpoolers.RemoteAvailabilityStatus")
internal enum class RemoteAvailabilityStatus {
    @SerialName("OK")
    OK,

    @SerialName("SAME_DRIVING_MODE")
    SAME_DRIVING_MODE,

    @SerialName("HOLIDAY_MODE")
    HOLIDAY_MODE,

    @SerialName("RECEIVER_CHANGED_ADDRESSES")
    RECEIVER_CHANGED_ADDRESSES,

    @SerialName("SENDER_CHANGED_ADDRESSES")
    SENDER_CHANGED_ADDRESSES,

    @SerialName("NO_AVAILABILITIES")
    NO_AVAILABILITIES,
}
