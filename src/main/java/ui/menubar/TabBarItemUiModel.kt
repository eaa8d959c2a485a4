/*
 * Holds one tab's title, drawable, selection, optional badge text and click handler.
 */
package ui.menubar

import androidx.annotation.DrawableRes

data class TabBarItemUiModel(
    val title: String,
    @DrawableRes val iconResId: Int,
    val isSelected: Boolean,
    val badgeLabel: String?,
    val onClick: () -> Unit,
)
