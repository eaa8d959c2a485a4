/*
 * Renders a TheVoiceUiModel as full-width heading text in the Pixar theme. Its color comes from
 * the status tone in the surrounding composition, and its alignment from the model's centering
 * flag.
 */
package thevoice

import androidx.compose.material3.Text
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import app.theme.LocalStatusTone
import app.theme.PixarTheme
import app.theme.StatusTone

@Composable
internal fun PixarTheVoice(
    model: TheVoiceUiModel,
    modifier: Modifier = Modifier
) {
    val typographyStyle = PixarTheme.typography.headingTitle
    // Reads LocalStatusTone from the composition, so the color follows whichever tone an ancestor
    // provides.
    val fontColor = LocalStatusTone.current.toTextColor()
    val textAlign = when (model.isCentered) {
        true -> TextAlign.Center
        else -> TextAlign.Start
    }
    val measure = PixarTheme.measure
    Text(
        text = model.text,
        modifier = modifier
            .padding(
                start = measure.gridPaddingMobile,
                top = measure.spacingM,
                end = measure.gridPaddingMobile,
                bottom = measure.spacingS
            )
            .fillMaxWidth(),
        color = fontColor,
        textAlign = textAlign,
        style = typographyStyle
    )
}

@Composable
private fun StatusTone.toTextColor() =
    when (this) {
        StatusTone.Neutral -> PixarTheme.color.neutralTxtDefault
        // Statistics and Success share the accent text color; Neutral uses the neutral one.
        StatusTone.Statistics,
        StatusTone.Success -> PixarTheme.color.accentTxtDefault
    }
