/*
 * Holds a vehicle's name together with a free-form information string.
 */
package app.content2

data class VehicleDetails(
    val name: String,
    val information: String
)
