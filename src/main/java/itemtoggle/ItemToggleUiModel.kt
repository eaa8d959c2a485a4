/*
 * Bundles one toggle row's test tag, icon spec, two labels, checked state and change callback.
 */
package itemtoggle

import app.ui4.ButtonSpec

data class ItemToggleUiModel(
    val testTag: String = "ItemToggleTestTag",
    val iconRes: ButtonSpec,
    val primaryLabel: String,
    val secondaryLabel: String,
    val isChecked: Boolean,
    val onCheckedChange: (Boolean) -> Unit,
)
