/*
 * Icon and text resources that describe a vehicle's details for display.
 */
package app.carpool.ui

import text.TextResource

data class VehicleDetailsUiState(
    val iconResId: Int,
    val titleRes: TextResource,
    val descriptionRes: TextResource,
)
