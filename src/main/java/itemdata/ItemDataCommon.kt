/*
 * Provides two composable pieces for an item row: a column of up to two data text lines, and an
 * icon loaded from a remote URL or a local drawable. The icon composable branches on the
 * ButtonSpec subtype. A private Int extension turns resource ids into painters for the image
 * loader's placeholder, error and fallback slots.
 */
package itemdata

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import coil.compose.AsyncImage
import app.ui4.ButtonSpec
import app.theme.PixarTheme

@Composable
fun ItemDataData(
    modifier: Modifier,
    data: String?,
    dataColor: Color,
    secondLineData: String?,
    secondLineColor: Color,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        // Null, empty or whitespace-only text renders nothing, so the column can end up empty.
        if (!data.isNullOrBlank()) {
            Text(
                text = data,
                color = dataColor,
                textAlign = TextAlign.Start,
                style = PixarTheme.typography.bodyLabel,
            )
        }
        // The top padding is applied whenever this line shows, so the gap stays even when there is
        // no first line.
        if (!secondLineData.isNullOrBlank()) {
            Text(
                text = secondLineData,
                color = secondLineColor,
                textAlign = TextAlign.Start,
                style = PixarTheme.typography.bodyMeta,
                modifier = Modifier.padding(top = PixarTheme.measure.spacingS)
            )
        }
    }
}

@Composable
fun ItemDataIcon(
    iconRes: ButtonSpec,
) {
    when (iconRes) {
        is ButtonSpec.Url -> {
            // Remote icons use the larger spacingL size. Drawables use spacingM and are tinted.
            // Any resource slot left null is passed as null.
            AsyncImage(
                model = iconRes.url,
                contentDescription = null,
                modifier = Modifier.size(PixarTheme.measure.spacingL),
                placeholder = iconRes.placeholderResId?.let { it.toPainter() },
                error = iconRes.errorResId?.let { it.toPainter() },
                fallback = iconRes.fallbackResId?.let { it.toPainter() },
                contentScale = ContentScale.Fit,
            )
        }
        is ButtonSpec.Drawable -> {
            Icon(
                painter = painterResource(iconRes.drawableResId),
                contentDescription = null,
                modifier = Modifier.size(PixarTheme.measure.spacingM),
                tint = PixarTheme.color.accentBgDefault
            )
        }
    }
}

@Composable
private fun Int.toPainter(): Painter = painterResource(this)
