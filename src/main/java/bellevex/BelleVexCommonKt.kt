/*
 * Shared Compose pieces for BelleVex rows: a small loader, an icon renderer, a trailing chevron
 * and a right-aligned data column. BelleVexIcon picks one of three renderings from the model's
 * subtype. All sizes, colors and radii come from PixarTheme. None of these functions keep state,
 * and BelleVexData skips blank values, so callers may pass nulls.
 */
package bellevex

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import pixar.loader.LoaderUiModel
import pixar.loader.PixarLoader
import app.ui.snackbar.ResourceIds
import app.theme.PixarTheme

@Composable
fun BelleVexLoader() {
    // Always uses the Small size with externalSpacing disabled and takes no parameters, so every
    // call renders the same loader.
    PixarLoader(
        uiModel = LoaderUiModel.Default(
            size = LoaderUiModel.Default.LoaderSize.Small,
            externalSpacing = false,
        )
    )
}

@Composable
fun BelleVexIcon(model: BelleVexIcon) {
    when (model) {
        is BelleVexIcon.Tinted -> {
            // Tinted icons are recolored with the neutral icon color through Icon's tint. Plain
            // icons, below, keep the drawable's own colors by going through Image.
            Icon(
                painter = painterResource(model.icon),
                contentDescription = null,
                modifier = Modifier.size(PixarTheme.measure.sizeIconDefault),
                tint = PixarTheme.color.neutralIconDefault
            )
        }

        is BelleVexIcon.Plain -> {
            Image(
                painter = painterResource(model.icon),
                contentDescription = null,
                modifier = Modifier.size(PixarTheme.measure.sizeIconDefault),
            )
        }

        is BelleVexIcon.Colored -> {
            // Colored draws a filled swatch instead of a drawable. parseColor throws
            // IllegalArgumentException on a string it cannot parse. Fill and border use the same
            // weak radius, so the outline follows the fill.
            Box(
                modifier = Modifier
                    .size(PixarTheme.measure.sizeIconDefault)
                    .background(
                        color = Color(color = android.graphics.Color.parseColor(model.color)),
                        shape = RoundedCornerShape(PixarTheme.radius.weak)
                    )
                    .border(
                        width = PixarTheme.border.thickness,
                        color = PixarTheme.color.neutralBorderDefault,
                        RoundedCornerShape(PixarTheme.radius.weak)
                    )
            )
        }
    }
}

@Composable
fun BelleVexChevron() {
    // Padding comes after size, so the glyph is inset by spacingXS inside the sizeIconDefault box.
    Icon(
        painter = painterResource(
            ResourceIds.chevron
        ),
        contentDescription = null,
        modifier = Modifier
            .size(
                size = PixarTheme.measure.sizeIconDefault
            )
            .padding(
                PixarTheme.measure.spacingXS
            ),
        tint = PixarTheme.color.neutralIconDefault
    )
}

@Composable
fun BelleVexData(
    modifier: Modifier,
    primaryData: String?,
    secondaryData: String?
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.End
    ) {
        if (!primaryData.isNullOrBlank()) {
            Text(
                primaryData,
                color = PixarTheme.color.neutralTxtDefault,
                textAlign = TextAlign.End,
                style = PixarTheme.typography.bodyLabel
            )
        }

        // The caption's spacingXS top gap applies whenever it is shown, even if primaryData was
        // blank and skipped.
        if (!secondaryData.isNullOrBlank()) {
            Text(
                text = secondaryData,
                textAlign = TextAlign.End,
                color = PixarTheme.color.neutralTxtModerate,
                style = PixarTheme.typography.bodyCaption,
                modifier = Modifier.padding(
                    top = PixarTheme.measure.spacingXS
                )
            )
        }
    }
}
