package tabbar

import androidx.annotation.DrawableRes
import text.TextResource

/**
 * UI model representing a single tab in a [PixarTabBar].
 *
 * @property isEnabled Whether the tab is interactive. Defaults to `true`.
 * @property titleRes The [TextResource] for the tab's primary label.
 * @property metaRes Optional [TextResource] for secondary/meta text displayed above the title.
 * @property iconResId Optional drawable resource ID for an icon displayed alongside the title.
 * @property onClick Callback invoked when the tab is clicked.
 */
data class TabUiModel(
    val isEnabled: Boolean = true,
    val titleRes: TextResource,
    val metaRes: TextResource? = null,
    @param:DrawableRes val iconResId: Int? = null,
    val onClick: () -> Unit,
)
