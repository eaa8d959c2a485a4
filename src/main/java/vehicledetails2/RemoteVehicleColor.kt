/*
 * Serializable color entry; the JSON key hex_code maps to hexCode, and both fields are required.
 */
package vehicledetails2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.vehicledetails.RemoteVehicleColor")
data class RemoteVehicleColor(
    @SerialName("hex_code")
    val hexCode: String,
    val name: String
)
