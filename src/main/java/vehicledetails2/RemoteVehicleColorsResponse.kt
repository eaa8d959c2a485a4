/*
 * Wraps the color list of one response; decoding fails when colors is absent, since it has no
 * default.
 */
package vehicledetails2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.vehicledetails.RemoteVehicleColorsResponse")
data class RemoteVehicleColorsResponse(
    val colors: List<RemoteVehicleColor>
)
