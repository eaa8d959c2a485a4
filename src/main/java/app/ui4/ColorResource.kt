/*
 * Turns a ColorRes into a color int, reading a plain color resource or resolving a theme attribute
 * against this context's theme.
 */
package app.ui4

import android.content.Context
import androidx.annotation.ColorInt
import app.theme.getColorCompat
import app.theme.getThemeColor

@ColorInt
fun Context.resolveColor(colorResource: ColorRes): Int {
    return when (colorResource) {
        is ColorRes.ResourceColor -> getColorCompat(colorResource.resId)
        is ColorRes.ThemeAttributeColor -> getThemeColor(colorResource.resId)
    }
}
