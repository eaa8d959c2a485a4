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
    PixarLoader(
        uiModel = LoaderUiModel.DefaultLoaderUiModel(
            size = LoaderUiModel.DefaultLoaderUiModel.LoaderSize.Small,
            externalSpacing = false,
        )
    )
}

/**
 * Every variant is drawn at iconSize, so rows line up whichever variant is used.
 */
@Composable
fun BelleVexIcon(model: BelleVexIcon) {
    when (model) {
        is BelleVexIcon.Tinted -> {
            // A null description makes accessibility services skip the icon.
            Icon(
                painter = painterResource(model.icon),
                contentDescription = null,
                modifier = Modifier.size(PixarTheme.measure.iconSize),
                tint = PixarTheme.color.iconTint
            )
        }

        is BelleVexIcon.Plain -> {
            Image(
                painter = painterResource(model.icon),
                contentDescription = null,
                modifier = Modifier.size(PixarTheme.measure.iconSize),
            )
        }

        is BelleVexIcon.Colored -> {
            // parseColor throws IllegalArgumentException unless model.color is a recognised color
            // string such as "#RRGGBB" or "#AARRGGBB", so a bad value fails composition. The
            // border reuses the fill's corner radius so the outline follows the same shape.
            Box(
                modifier = Modifier
                    .size(PixarTheme.measure.iconSize)
                    .background(
                        color = Color(color = android.graphics.Color.parseColor(model.color)),
                        shape = RoundedCornerShape(PixarTheme.radius.iconCorner)
                    )
                    .border(
                        width = PixarTheme.border.width,
                        color = PixarTheme.color.outline,
                        RoundedCornerShape(PixarTheme.radius.iconCorner)
                    )
            )
        }
    }
}

@Composable
fun BelleVexChevron() {
    // Size comes before padding, so the chevron keeps the icon footprint and its glyph shrinks
    // inward by spacing on every side.
    Icon(
        painter = painterResource(
            ResourceIds.chevron
        ),
        contentDescription = null,
        modifier = Modifier
            .size(
                size = PixarTheme.measure.iconSize
            )
            .padding(
                PixarTheme.measure.spacing
            ),
        tint = PixarTheme.color.iconTint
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
        verticalArrangement = Arrangement.g,
        horizontalAlignment = Alignment.j
    ) {
        // Null or blank values draw nothing, and if both are blank the column is empty.
        if (!primaryData.isNullOrBlank()) {
            Text(
                primaryData,
                color = PixarTheme.color.textPrimary,
                textAlign = TextAlign.b,
                style = PixarTheme.typography.dataPrimary
            )
        }

        if (!secondaryData.isNullOrBlank()) {
            // This top padding is still applied when the primary line is absent.
            Text(
                text = secondaryData,
                textAlign = TextAlign.b,
                color = PixarTheme.color.textSecondary,
                style = PixarTheme.typography.dataSecondary,
                modifier = Modifier.padding(
                    top = PixarTheme.measure.spacing
                )
            )
        }
    }
}
