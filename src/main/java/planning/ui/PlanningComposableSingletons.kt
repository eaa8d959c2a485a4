/*
 * Wraps the planning screen in composable lambdas, the second inside the app theme.
 */
package planning.ui

import androidx.compose.runtime.Composable
import app.theme.PixarTheme

val planningPreview: @Composable () -> Unit = { PlanningScreen() }

val planningScaffoldPreview: @Composable () -> Unit = {
    PixarTheme {
        planningPreview()
    }
}
