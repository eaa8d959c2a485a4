/*
 * Request body sending a chosen color's hex code plus the steps the client supports next.
 */
package vehicledetails2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.vehicledetails.RemoteVehicleColorRequest")
data class RemoteVehicleColorRequest(
    @SerialName("color_hex_code")
    val colorHexCode: String,
    @SerialName("supported_next_steps")
    val supportedNextSteps: List<RemoteVehicleDetailsStep>
)
