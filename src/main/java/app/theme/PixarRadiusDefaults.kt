/*
 * Supplies radii in two ways. defaultRadius holds concrete values, while LocalRadius falls back to
 * unspecified radii and a rounding of 0 whenever it is read with no provider above it.
 */
package app.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

val LocalRadius: ProvidableCompositionLocal<PixarRadius> = staticCompositionLocalOf<PixarRadius>({
    createDefaultRadius()
})

val defaultRadius: PixarRadius = PixarRadius(default = 16.dp, weak = 8.dp, moderate = 12.dp, strong = 24.dp, roundedPercentage = 50)

// Fallback used when no radius has been provided to the composition.
private fun createDefaultRadius(): PixarRadius {
    // Dp.Unspecified is the Compose marker for no value, which isSpecified detects; it is not a
    // usable size.
    val unspecified = Dp.Unspecified
    return PixarRadius(default = unspecified, weak = unspecified, moderate = unspecified, strong = unspecified, roundedPercentage = 0)
}
