/*
 * Response listing vehicle models under the JSON key models.
 */
package vehicledetails2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.vehicledetails.RemoteVehicleModelsResponse")
data class RemoteVehicleModelsResponse(
    val models: List<RemoteVehicleModel>
)
