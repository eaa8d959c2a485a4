/*
 * Response naming the single step to show next, read from the required next_step JSON key.
 */
package vehicledetails2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.vehicledetails.RemoteVehicleDetailsNextStepResponse")
data class RemoteVehicleDetailsNextStepResponse(
    @SerialName("next_step")
    val nextStep: RemoteVehicleDetailsStep
)
