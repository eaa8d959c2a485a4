/*
 * Polymorphic JSON model for the license plate step, where the step_state field picks the Selected
 * or Skipped variant and both carry the next steps the client supports.
 */
package vehicledetails2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * License plate step of the vehicle details flow: either selected with an input or skipped.
 */
@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.vehicledetails.RemoteVehicleLicensePlateRequest")
@JsonClassDiscriminator("step_state")
public sealed interface RemoteVehicleLicensePlateRequest {

    /**
     * Encoded with step_state SELECTED, and input holds the entered plate text.
     */
    @Serializable
    @SerialName("SELECTED")
    public data class Selected(
        val input: String,
        @SerialName("supported_next_steps") val supportedNextSteps: List<RemoteVehicleDetailsStep>
    ) : RemoteVehicleLicensePlateRequest

    /**
     * Encoded with step_state SKIPPED and has no input field.
     */
    @Serializable
    @SerialName("SKIPPED")
    public data class Skipped(
        @SerialName("supported_next_steps") val supportedNextSteps: List<RemoteVehicleDetailsStep>
    ) : RemoteVehicleLicensePlateRequest
}
