/*
 * Describes the delete button: its label, a loading flag that defaults to false, and its click
 * handler.
 */
package vehicle.summary.ui

import text.TextResource

data class VehicleDeleteButtonUiModel(
    val labelRes: TextResource,
    val isLoading: Boolean = false,
    val onClick: () -> Unit,
)
