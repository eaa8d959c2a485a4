/*
 * Builds the shared screen frame: it publishes a status tone to the subtree, sets the system bar
 * styles for that tone, and draws a transparent Scaffold over a tone-coloured surface with an
 * overlay pinned to the bottom. The bar styles come from two public builders whose
 * `detectDarkMode` callbacks both reduce to `usesDarkContent`, so the tone alone decides light or
 * dark bar styling. The overlay is drawn after the Scaffold in the same surface, so it sits on top
 * of the page content.
 */
package app.pixar.layout

import android.content.res.Resources
import android.graphics.Color
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.theme.LocalStatusTone
import app.theme.StatusTone

/**
 * Draws the app-wide layout scaffold.
 *
 * This composable can also temporarily override the current [StatusTone] for one screen subtree.
 */
@Composable
fun PixarScreen(
    statusTone: StatusTone = StatusTone.Neutral,
    darkBarTone: StatusTone = statusTone,
    lightBarTone: StatusTone = statusTone,
    topBar: @Composable (() -> Unit)? = null,
    bottomBar: @Composable (() -> Unit)? = null,
    overlay: @Composable () -> Unit = {},
    content: @Composable (PaddingValues) -> Unit,
) {
    // Null when the context is not a `ComponentActivity`; the bar styles are then never applied.
    val view = (LocalContext.current as? ComponentActivity)

    CompositionLocalProvider(LocalStatusTone provides statusTone) {
        // Keyed on both bar tones, so the styles are reapplied only when either one changes, not
        // on every recomposition.
        LaunchedEffect(darkBarTone, lightBarTone) {
            if (view != null) {
                // Going by the call order, the "dark" style is applied to the status bar and the
                // "light" style to the navigation bar.
                view.enableEdgeToEdge(
                    darkSystemBarStyle(tone = darkBarTone),
                    lightSystemBarStyle(tone = lightBarTone)
                )
            }
        }

        PixarSurface(statusTone) {
            // Bar insets are padded only when that bar is present. The container stays transparent
            // so the surface's tone background shows through.
            Scaffold(
                modifier = Modifier
                    .fillMaxSize()
                    .then(if (topBar != null) Modifier.statusBarsPadding() else Modifier)
                    .then(if (bottomBar != null) Modifier.navigationBarsPadding() else Modifier),
                topBar = topBar ?: {},
                bottomBar = bottomBar ?: {
                    /* no-op */
                },
                containerColor = androidx.compose.ui.graphics.Color.Transparent,
                content = content,
            )

            // Aligned to the bottom of the surface and lifted above the navigation bar, so
            // overlays such as banners clear the system inset.
            Box(
                modifier = Modifier.fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .navigationBarsPadding(),
                contentAlignment = Alignment.TopStart,
            ) {
                overlay()
            }
        }
    }
}

private val lightScrimColor = Color.argb(0xE6, 0xFF, 0xFF, 0xFF)

private val darkScrimColor = Color.argb(0x80, 0x1B, 0x1B, 0x1B)

fun lightSystemBarStyle(tone: StatusTone): SystemBarStyle =

    buildLightSystemBarStyle(tone)

fun darkSystemBarStyle(tone: StatusTone): SystemBarStyle =

    buildDarkSystemBarStyle(tone)

/**
 * The result feeds `detectDarkMode`, so `true` gives dark-mode styling: the dark scrim and light
 * icons. For example, `Statistics` and `Success` give `true`, while `Neutral` gives light styling.
 */
private fun usesDarkContent(tone: StatusTone): Boolean =
    when (tone) {
        StatusTone.Neutral -> false
        StatusTone.Statistics,
        StatusTone.Success -> true
    }

/**
 * Used for the navigation bar, so it carries the scrims: the light scrim when the tone is
 * `Neutral`, the dark scrim otherwise.
 */
private fun buildLightSystemBarStyle(tone: StatusTone): SystemBarStyle =
    SystemBarStyle.auto(
        lightScrim = lightScrimColor,
        darkScrim = darkScrimColor,
        detectDarkMode = { resources ->
            isDarkStatusBar(tone, resources)
        }
    )

private fun isDarkStatusBar(tone: StatusTone, r: Resources): Boolean = usesDarkContent(tone)

/**
 * Used for the status bar. Both scrims are transparent, so only the icon colour changes with the
 * tone.
 */
private fun buildDarkSystemBarStyle(tone: StatusTone): SystemBarStyle =
    SystemBarStyle.auto(
        lightScrim = Color.TRANSPARENT,
        darkScrim = Color.TRANSPARENT,
        detectDarkMode = { resources ->
            isDarkNavigationBar(tone, resources)
        }
    )

private fun isDarkNavigationBar(tone: StatusTone, r: Resources): Boolean = usesDarkContent(tone)
