/*
 * Request that sends a chosen model's UUID and the next steps the client supports, using
 * snake_case JSON keys.
 */
package vehicledetails2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.vehicledetails.RemoteVehicleModelRequest")
data class RemoteVehicleModelRequest(
    @SerialName("model_uuid")
    val modelUuid: String,
    @SerialName("supported_next_steps")
    val supportedNextSteps: List<RemoteVehicleDetailsStep>
)
