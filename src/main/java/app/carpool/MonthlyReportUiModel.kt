/*
 * Groups a button spec, two labels and a checked flag with a Boolean callback.
 */
package app.carpool

import app.ui4.ButtonSpec
internal data class MonthlyReportUiModel(
    val icon: ButtonSpec,
    val label: String,
    val secondaryLabel: String,
    val isChecked: Boolean,
    val onCheckChange: (Boolean) -> Unit,
)
