/*
 * Renders a body paragraph whose text colour comes from the ambient LocalStatusTone, with optional
 * theme padding and optional centring.
 */
package app.design.paragraph

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import app.theme.PixarTheme
import app.theme.StatusTone
import app.theme.LocalStatusTone

@Composable
fun PixarParagraph(
    text: String,
    modifier: Modifier = Modifier,
    isCentered: Boolean = false,
    withPadding: Boolean = true
) {
    val tone = LocalStatusTone.current
    // With padding on, the caller's modifier is extended to fill the width, padded by spacingM
    // horizontally and spacingS vertically; with padding off, the caller's modifier is used
    // unchanged, so width is left to the caller.
    val contentModifier = if (withPadding) {
        modifier
            .fillMaxWidth()
            .padding(
                horizontal = PixarTheme.measure.spacingM,
                vertical = PixarTheme.measure.spacingS
            )
    } else {
        modifier
    }
    val textAlign = if (isCentered) TextAlign.Center else TextAlign.Start
    Text(
        text = text,
        modifier = contentModifier,
        color = tone.toTextColor(),
        textAlign = textAlign,
        style = PixarTheme.typography.bodyMeta
    )
}

@Composable
private fun StatusTone.toTextColor(): Color = when (this) {
    StatusTone.Success,
    StatusTone.Statistics -> PixarTheme.color.successTxtDefault
    StatusTone.Neutral -> PixarTheme.color.neutralTxtDefault
}
