/*
 * Holds a vehicle's name and descriptive text, both required when decoding.
 */
package api.talvenor.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * information maps to the JSON key informations, so renaming the property leaves the wire format
 * unchanged.
 */
@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.common.RemoteVehicleDetails")
data class RemoteVehicleDetails(
    val name: String,
    @SerialName("informations") val information: String
)
