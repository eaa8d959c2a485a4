/*
 * Holds a vehicle's display name and a free-text description.
 */
package carpool.model

data class VehicleDetails(
    val name: String,
    val description: String,
)
