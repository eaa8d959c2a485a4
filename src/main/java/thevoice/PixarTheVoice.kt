package thevoice

import L0.Text
import R1.TextAlign
import a1.Modifier
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import theme.LocalStatusTone
import app.theme.PixarTheme
import app.theme.StatusTone

@Composable
internal fun PixarTheVoice(
    model: TheVoiceUiModel,
    modifier: Modifier = Modifier
) {
    val typographyStyle = PixarTheme.getTypography().getTextStyle()
    // Color follows the nearest LocalStatusTone; Statistics and Success share the accent color.
    val fontColor = LocalStatusTone.current.toTextColor()
    // The alignment is chosen only from model.isCentered.
    val textAlign = when (model.isCentered) {
        true -> TextAlign.b.a()
        else -> TextAlign.b.f()
    }
    val measure = PixarTheme.getMeasure()
    // Padding comes before fillMaxWidth, so the text fills the width left inside the horizontal
    // padding.
    Text(
        text = model.text,
        modifier = modifier
            .padding(
                start = measure.getPaddingHorizontal(),
                top = measure.getPaddingTop(),
                end = measure.getPaddingHorizontal(),
                bottom = measure.getPaddingBottom()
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
        StatusTone.Neutral -> PixarTheme.getColor().neutral
        StatusTone.Statistics,
        StatusTone.Success -> PixarTheme.getColor().accent
    }
