/*
 * Paints the app background for a status tone and republishes that tone to its content through
 * `LocalStatusTone`. `brushForVariant` maps each tone to a `Brush`, so a plain theme colour and a
 * gradient can be used the same way.
 */
package app.pixar.layout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import app.theme.LocalStatusTone
import app.theme.PixarTheme
import app.theme.StatusTone

/**
 * Draws an app-background surface for one status tone.
 */
@Composable
fun PixarSurface(
    tone: StatusTone = StatusTone.Neutral,
    content: @Composable BoxScope.() -> Unit,
) {
    CompositionLocalProvider(LocalStatusTone provides tone) {
        // The box has no size modifier, so the background covers only the space its content takes
        // up. `PixarScreen`'s Scaffold fills the whole screen.
        Box(
            modifier = Modifier.background(brush = backgroundBrush(tone)),
            contentAlignment = Alignment.TopStart,
        ) {
            content()
        }
    }
}

@Composable
fun backgroundBrush(tone: StatusTone): Brush = brushForVariant(tone)

/**
 * A two-stop gradient of a single colour draws as a flat fill, which lets solid tones share the
 * `Brush` type.
 */
private fun solidBrush(color: Color): Brush =
    Brush.linearGradient(colors = listOf(color, color))

@Composable
private fun brushForVariant(tone: StatusTone): Brush =
    when (tone) {
        StatusTone.Neutral -> solidBrush(PixarTheme.color.neutralBgDefault)
        // This tone already has a `Brush` in the theme, so it is used as-is instead of going
        // through `solidBrush`.
        StatusTone.Statistics -> PixarTheme.color.brandBgStat
        StatusTone.Success -> solidBrush(PixarTheme.color.successBgDefault)
    }
