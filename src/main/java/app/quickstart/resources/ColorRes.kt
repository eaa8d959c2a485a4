package app.quickstart.resources

import androidx.annotation.AttrRes
import androidx.annotation.ColorRes as ColorResId

/** A colour given either as a colour resource or as a theme attribute. */
sealed interface ColorRes {
    data class Resource(@ColorResId val colorResId: Int) : ColorRes

    data class Attr(@AttrRes val attrResId: Int) : ColorRes
}
