package vehicledetails2

import kotlinx.serialization.Serializable

/**
 * Represents a vehicle brand.
 */
@Serializable
data class RemoteVehicleBrand(
    val uuid: String,
    val name: String,
)
