/*
 * Wraps a single FontFamily with value semantics. Equality and hash both come straight from the
 * font family, so two wrappers around equal families are interchangeable.
 */
package app.theme

import androidx.compose.ui.text.font.FontFamily

class PixarTypographySystem(
    val fontFamily: FontFamily,
) {
    override fun toString(): String {
        return "PixarTypographySystem(fontFamily=${fontFamily})"
    }

    override fun equals(other: Any?): Boolean {
        if ((this === other)) return true
        if ((other !is PixarTypographySystem)) return false
        if (fontFamily != other.fontFamily) return false
        return true
    }

    override fun hashCode(): Int {
        return fontFamily.hashCode()
    }
}
