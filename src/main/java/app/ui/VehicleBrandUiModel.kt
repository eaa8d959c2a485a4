/*
 * One selectable vehicle brand, with a loading flag and a click callback.
 */
package app.ui

data class VehicleBrandUiModel(
    val id: String,
    val name: String,
    val isLoading: Boolean = false,
    val onClick: () -> Unit,
)
