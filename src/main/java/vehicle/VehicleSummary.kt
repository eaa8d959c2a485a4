/*
 * A vehicle's display name, extra details, and whether it is a company vehicle.
 */
package vehicle

data class VehicleSummary(
    val name: String,
    val additionalInformation: String,
    val isCompanyVehicle: Boolean,
)
