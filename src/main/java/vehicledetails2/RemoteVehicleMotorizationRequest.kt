/*
 * Request for the motorization step, which is either Selected or Skipped. The step_state JSON
 * field names which one it is. Both send the supported next steps, and only Selected carries a
 * motorization.
 */
package vehicledetails2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.vehicledetails.RemoteVehicleMotorizationRequest")
@JsonClassDiscriminator("step_state")
sealed interface RemoteVehicleMotorizationRequest {
    @Serializable
    @SerialName("SELECTED")
    data class Selected(
        val motorization: RemoteVehicleMotorizationType,
        @SerialName("supported_next_steps")
        val supportedNextSteps: List<RemoteVehicleDetailsStep>
    ) : RemoteVehicleMotorizationRequest

    @Serializable
    @SerialName("SKIPPED")
    data class Skipped(
        @SerialName("supported_next_steps")
        val supportedNextSteps: List<RemoteVehicleDetailsStep>
    ) : RemoteVehicleMotorizationRequest
}
