/*
 * Provides the default typography, colors, shapes, borders, radius and elevations, plus the given
 * status tone, as composition locals around content.
 */
package app.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

@Composable
public fun PixarTheme(
    statusTone: StatusTone = StatusTone.Neutral,
    darkTheme: Boolean = isSystemInDarkTheme(),
    content:
        @Composable()
        () -> Unit
) {
    // LocalTextStyle gets bodyMeta, so text without an explicit style inside content uses it.
    CompositionLocalProvider(
        LocalTextStyle provides defaultTypography.bodyMeta,
        LocalTypeScale provides defaultTypography,
        LocalColorScheme provides defaultColors,
        LocalShapes provides defaultMeasures,
        LocalBorders provides defaultBorders,
        LocalRadius provides defaultRadius,
        LocalElevations provides defaultElevations,
        LocalStatusTone provides statusTone,
        content = content
    )
}
