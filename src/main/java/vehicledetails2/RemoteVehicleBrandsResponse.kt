/*
 * Wraps the brand list of one response; decoding fails when brands is absent, since it has no
 * default.
 */
package vehicledetails2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.vehicledetails.RemoteVehicleBrandsResponse")
data class RemoteVehicleBrandsResponse(
    val brands: List<RemoteVehicleBrand>
)
