package design.iteminfo

import androidx.annotation.DrawableRes

/**
 * The icon of an item-info row: an image drawn in its own colours, or a drawable tinted by the row.
 */
sealed interface Icon {
    data class ImageIcon(@DrawableRes val iconResId: Int) : Icon {
        val resId: Int get() = iconResId
    }

    data class DrawableIcon(@DrawableRes val resId: Int) : Icon
}
