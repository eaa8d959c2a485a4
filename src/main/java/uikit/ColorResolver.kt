package uikit

import android.content.Context
import androidx.core.os.getColorCompat
import androidx.core.os.getThemeColor
import app.quickstart.resources.ColorRes

/** Resolves a [ColorRes] to a colour int in the given context's theme. */
object ColorResolver {
    fun resolve(context: Context, color: ColorRes): Int = when (color) {
        is ColorRes.Resource -> context.getColorCompat(color.colorResId)
        is ColorRes.Attr -> context.getThemeColor(color.attrResId)
    }
}
