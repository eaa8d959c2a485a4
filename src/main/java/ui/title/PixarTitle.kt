/*
 * Draws a heading text with theme padding, typography and a color taken from the status tone in
 * the current composition. PixarTitle reads LocalStatusTone and passes it to toTextColor. Success
 * and Statistics map to the success text color, and Neutral maps to the neutral one.
 */
package ui.title

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme.LocalStatusTone
import app.theme.PixarTheme
import app.theme.StatusTone

@Composable
public fun PixarTitle(
    text: String,
) {
    Text(
        text = text,
        modifier = Modifier
            .padding(
                start = PixarTheme.measure.spacingL,
                top = PixarTheme.measure.spacingM,
                end = PixarTheme.measure.spacingL,
                bottom = PixarTheme.measure.spacingM,
            ),
        // The color follows the status tone provided by the surrounding composition
        color = toTextColor(LocalStatusTone.current),
        style = PixarTheme.typography.headingHeadlineBold
    )
}

@Composable
private fun toTextColor(statusTone: StatusTone): Color {
    // No else branch, so adding a StatusTone value requires a new mapping here before the code
    // compiles.
    return when (statusTone) {
        StatusTone.Success,
        StatusTone.Statistics -> PixarTheme.color.successTxtDefault
        StatusTone.Neutral -> PixarTheme.color.neutralTxtDefault
    }
}
