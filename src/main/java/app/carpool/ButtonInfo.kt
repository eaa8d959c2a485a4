/*
 * Display and click state for a button with a text label and an icon.
 */
package app.carpool

import text.TextResource

internal data class ButtonInfo(
    val labelRes: TextResource,
    val iconResId: Int,
    val isEnabled: Boolean,
    val isLoading: Boolean,
    val onClick: () -> Unit,
)
