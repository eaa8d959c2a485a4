/*
 * Steps of the vehicle details flow, sent and read as constant names such as BRAND or CLOSE_FLOW.
 */
package vehicledetails2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.vehicledetails.RemoteVehicleDetailsStep")
enum class RemoteVehicleDetailsStep {
    BRAND,
    MODEL,
    COLOR,
    MOTORIZATION,
    LICENSE_PLATE,
    SUMMARY,
    CLOSE_FLOW,
}
