/*
 * Request body for the fix-for-status endpoint, serialized as an object with a single
 * availability_status field holding the enum's serial name.
 */
package app.carpool.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.mycarpoolers.RemoteCarpoolersAvailabilitiesFixStatusRequest")
internal data class FixAvailabilityStatusRequest(
    @SerialName("availability_status")
    val availabilityStatus: RemoteAvailabilityStatus
) {
    override fun toString(): String =
        "RemoteCarpoolersAvailabilitiesFixStatusRequest(availabilityStatus=$availabilityStatus)"
}
