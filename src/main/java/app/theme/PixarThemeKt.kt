package app.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

/**
 * Binds every theme local to its fixed default. Only the status tone comes from the caller, so
 * nested calls change just the tone for their own content.
 */
@Composable
public fun PixarTheme(
    statusTone: StatusTone = StatusTone.Neutral,
    darkTheme: Boolean = isSystemInDarkTheme(),
    content:
        @Composable()
        () -> Unit
) {
    CompositionLocalProvider(
        Typography.lazyTextDefaults provides Typography.textDefaults,
        Typography.lazyTypeScale provides Typography.typeScale,
        ColorScheme.lazyColorScheme provides ColorScheme.colorScheme,
        ShapeDefaults.lazyShapes provides ShapeDefaults.shapes,
        BorderTheme.lazyBorders provides BorderTheme.borders,
        PixarRadiusDefaults.radiusLocal provides PixarRadiusDefaults.defaultRadius,
        ElevationDefaults.lazyElevations provides ElevationDefaults.elevations,
        DefaultStatusTone.lazyDefaultTone provides statusTone,
        content = content
    )
}
