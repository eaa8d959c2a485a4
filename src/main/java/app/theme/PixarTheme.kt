/*
 * Gives composables one entry point to the current theme. Each getter reads its composition local
 * at the call site, so the result comes from the nearest provider above that call.
 * ReadOnlyComposable restricts these getters to reading the composition, never emitting into it.
 */
package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

object PixarTheme {
    @get:Composable
    @get:ReadOnlyComposable
    val color: PixarColors
        get() = LocalColorScheme.current

    @get:Composable
    @get:ReadOnlyComposable
    val typography: PixarTypography
        get() = LocalTypeScale.current

    @get:Composable
    @get:ReadOnlyComposable
    val measure: PixarMeasures
        get() = LocalShapes.current

    @get:Composable
    @get:ReadOnlyComposable
    val radius: PixarRadius
        get() = LocalRadius.current

    @get:Composable
    @get:ReadOnlyComposable
    val elevation: ElevationLevels
        get() = LocalElevations.current

    @get:Composable
    @get:ReadOnlyComposable
    val border: BorderWidths
        get() = LocalBorders.current
}
