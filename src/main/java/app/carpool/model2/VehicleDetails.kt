/*
 * Value pair of a vehicle's name and its free-form information text.
 */
package app.carpool.model2

data class VehicleDetails(
	val name: String,
	val information: String,
)
