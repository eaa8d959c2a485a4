/*
 * Holds one menu entry: optional icon, label, danger flag and click action.
 */
package options

import androidx.annotation.DrawableRes
import text.TextResource

data class OptionUiModel(
    @DrawableRes val iconResId: Int? = null,
    val labelRes: TextResource,
    val isDangerOption: Boolean = false,
    val onClick: () -> Unit
)
