/*
 * Motorization kinds, encoded by constant name. MotorizationTypeListSerializer drops names that
 * match no constant.
 */
package vehicledetails2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.vehicledetails.RemoteVehicleMotorizationType")
enum class RemoteVehicleMotorizationType {
    ELECTRIC, HYBRID, OTHER
}
