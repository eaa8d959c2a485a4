package design.subheader

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import app.theme.LocalStatusTone
import app.theme.PixarTheme
import app.theme.StatusTone

/**
 * Fills the row width so the text alignment applies across the full row, not just the text's own
 * width. Color follows LocalStatusTone.current, so the same subheader changes color under a
 * different tone.
 */
@Composable
public fun PixarSubheader(text: String) {
    val pixar = PixarTheme
    Text(
        text = text,
        modifier = Modifier
            .padding(pixar.measure.spacingM, pixar.measure.spacingL, pixar.measure.spacingM, pixar.measure.spacingS)
            .fillMaxWidth(),
        color = toTextColor(LocalStatusTone.current),
        textAlign = TextAlign.Start,
        style = pixar.typography.headingHeadlineBold
    )
}

// Neutral tone keeps the neutral color; statistics and success share the success color.
@Composable
private fun toTextColor(tone: StatusTone): Color = when (tone) {
    StatusTone.Neutral -> PixarTheme.color.neutralTxtDefault
    StatusTone.Statistics, StatusTone.Success -> PixarTheme.color.successTxtDefault
}
