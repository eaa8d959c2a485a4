/*
 * Holds the title, description and check status of a company-vehicle checkbox row, plus its toggle
 * callback.
 */
package vehicle.summary.ui

import app.design.itemcheckbox.ItemCheckboxUiModel
import text.TextResource

data class CompanyVehicleUiModel(
    val titleRes: TextResource,
    val descriptionRes: TextResource,
    val status: ItemCheckboxUiModel.Status,
    val onCheckedChange: (isChecked: Boolean) -> Unit,
)
