package vehicledetails2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Vehicle brand request. */
@Serializable
data class RemoteVehicleBrandRequest(
        @SerialName("brand_uuid") val brandUuid: String,
        @SerialName("supported_next_steps") val supportedNextSteps: List<RemoteVehicleDetailsStep>
)
