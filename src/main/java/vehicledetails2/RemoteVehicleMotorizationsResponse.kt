/*
 * Body of the motorization GET call; the supported_motorizations list is read with a custom
 * serializer instead of the default one.
 */
package vehicledetails2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.vehicledetails.RemoteVehicleMotorizationsResponse")
data class RemoteVehicleMotorizationsResponse(
    @SerialName("supported_motorizations")
    @Serializable(with = MotorizationTypeListSerializer::class)
    val supportedMotorizations: List<RemoteVehicleMotorizationType>
)
