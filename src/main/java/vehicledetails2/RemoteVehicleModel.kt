package vehicledetails2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents a Vehicle Model.
 */
@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.vehicledetails.RemoteVehicleModel")
public data class RemoteVehicleModel(
    val uuid: String,
    val name: String,
)
