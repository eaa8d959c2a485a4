/*
 * Carries the summary card's drawable icon, its plain-string title and description, and its edit
 * button label and handler.
 */
package vehicle.summary.ui

import androidx.annotation.DrawableRes
import text.TextResource

data class VehicleSummaryUiModel(
    @DrawableRes val iconResId: Int,
    val title: String,
    val description: String,
    val editButtonLabelRes: TextResource,
    val onEditButtonClick: () -> Unit,
)
