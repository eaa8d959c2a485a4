/*
 * Serializes the company-vehicle flag under the serial name is_company_vehicle.
 */
package vehicledetails2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemoteCompanyVehicleStatusRequest(
    @SerialName("is_company_vehicle")
    val isCompanyVehicle: Boolean
)
