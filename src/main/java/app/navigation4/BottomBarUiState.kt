/*
 * Immutable UI state for a bottom bar, holding one display model per tab with what to draw and the
 * click handler to invoke.
 */
package app.navigation4

import androidx.annotation.DrawableRes
import text.TextResource

data class BottomBarUiState(
    val tabBarItems: List<TabBarItemUiModel>,
) {
    data class TabBarItemUiModel(
        val titleRes: TextResource,
        @DrawableRes
        val iconResId: Int,
        val isSelected: Boolean = false,
        val badgeLabel: String? = null,
        val onClick: () -> Unit,
    )
}
