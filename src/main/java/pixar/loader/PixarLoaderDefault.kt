/*
 * Draws the inline circular loader, taking its padding, diameter and stroke width from the size
 * and its colour from the status tone in the composition. Padding comes first in the modifier
 * chain, so it sits outside the indicator's measured size. The track is transparent, so only the
 * rounded arc shows.
 */
package pixar.loader

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.LocalStatusTone
import app.theme.PixarTheme
import app.theme.StatusTone
import pixar.loader.LoaderUiModel.Default

@Composable
internal fun PixarLoaderDefault(
    testTag: String,
    size: Default.LoaderSize,
    externalSpacing: Boolean,
) {
    // The tone is read from the surrounding composition, so callers set the colour by providing
    // LocalStatusTone.
    val tone = LocalStatusTone.current
    // Turning off external spacing drops padding to zero on both axes; for example, Medium with
    // spacing gets spacingM on every side, a sizeIconL diameter and a 4.dp stroke.
    val verticalPadding = if (externalSpacing) size.toVerticalPadding() else 0.dp
    val horizontalPadding = if (externalSpacing) size.toHorizontalPadding() else 0.dp
    CircularProgressIndicator(
        modifier = Modifier
            .padding(
                horizontal = horizontalPadding,
                vertical = verticalPadding,
            )
            .size(size.toSize())
            .wrapContentWidth(Alignment.CenterHorizontally)
            .aspectRatio(1F)
            .testTag(testTag),
        color = tone.toColor(),
        strokeWidth = size.toSpacing(),
        trackColor = Color.Transparent,
        strokeCap = StrokeCap.Round,
    )
}

@Composable
private fun StatusTone.toColor(): Color =
    when (this) {
        StatusTone.Neutral -> PixarTheme.color.neutralTxtDefault
        // Success and Statistics share the success text colour.
        StatusTone.Success,
        StatusTone.Statistics,
        -> PixarTheme.color.successTxtDefault
    }

@Composable
private fun Default.LoaderSize.toHorizontalPadding(): Dp =
    when (this) {
        Default.LoaderSize.Small -> PixarTheme.measure.spacingS
        Default.LoaderSize.Medium -> PixarTheme.measure.spacingM
    }

@Composable
private fun Default.LoaderSize.toSize(): Dp =
    when (this) {
        Default.LoaderSize.Small -> PixarTheme.measure.sizeIconDefault
        Default.LoaderSize.Medium -> PixarTheme.measure.sizeIconL
    }

// Stroke width of the indicator.
private fun Default.LoaderSize.toSpacing(): Dp =
    when (this) {
        // Unlike the other size helpers this one is not composable, since the widths are fixed
        // values rather than theme lookups.
        Default.LoaderSize.Small -> 2.dp
        Default.LoaderSize.Medium -> 4.dp
    }

@Composable
private fun Default.LoaderSize.toVerticalPadding(): Dp =
    when (this) {
        // Vertical padding uses the same theme spacings as horizontal padding, so both axes get
        // equal padding for a given size.
        Default.LoaderSize.Small -> PixarTheme.measure.spacingS
        Default.LoaderSize.Medium -> PixarTheme.measure.spacingM
    }
