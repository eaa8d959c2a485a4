/*
 * Closed set of argument-free navigation targets that the vehicle summary screen can emit.
 */
package vehicle.summary.ui

sealed interface VehicleSummaryNavigation {
    data object VehicleDetailsEdition : VehicleSummaryNavigation
    data object Logout : VehicleSummaryNavigation
    data object Finish : VehicleSummaryNavigation
}
