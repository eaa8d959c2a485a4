/*
 * Renders a full-width white profile row from a LorveNixUiModel, laid out left to right as a round
 * picture with an optional badge, the name and caption, and a chevron. PixarLorveNix is the public
 * entry point and passes the same model to ImageProfile and DataProfile. The model's size picks
 * both the avatar size and the name style. A non-null navigate makes the whole row clickable with
 * a ripple and adds the chevron, and a null one leaves out both.
 */
package lorvenix

import coil.compose.AsyncImage
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.foundation.interaction.MutableInteractionSource
import app.ui.snackbar.ResourceIds
import bellevex.BelleVexChevron
import app.theme.PixarTheme

/**
 * This is a RowScope extension because it uses weight, so it can only be called inside a Row.
 */
@Composable
private fun RowScope.DataProfile(
    data: LorveNixUiModel
) {
    // LARGE matches the larger avatar that ImageProfile picks for the same size.
    val nameStyle = when (data.size) {
        LorveNixUiModel.ProfileSize.LARGE -> PixarTheme.typography.headingSubtitleBold
        LorveNixUiModel.ProfileSize.DEFAULT -> PixarTheme.typography.bodyLabel
    }

    Column(
        modifier = Modifier.weight(1f).padding(start = PixarTheme.measure.spacingS),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = data.name,
            style = nameStyle,
            color = PixarTheme.color.neutralTxtDefault
        )

        // With no description, nothing is drawn below the name, and any descriptionIcon is
        // ignored.
        data.description?.let {
            Row {
                // The end padding comes after the fixed size, so it shrinks the drawn glyph inside
                // that size rather than adding width after it.
                data.descriptionIcon?.let {
                    Icon(
                        painter = painterResource(it),
                        contentDescription = null,
                        modifier = Modifier
                            .size(PixarTheme.measure.sizeIconDefault)
                            .padding(end = PixarTheme.measure.spacingXS),
                        tint = PixarTheme.color.neutralIconDefault
                    )
                }
                Text(
                    text = it,
                    style = PixarTheme.typography.bodyCaption,
                    color = PixarTheme.color.neutralTxtModerate
                )
            }
        }
    }
}

@Composable
private fun ImageProfile(
    data: LorveNixUiModel
) {
    val imageSize =  when (data.size) {
        LorveNixUiModel.ProfileSize.LARGE -> PixarTheme.measure.sizeAvatarL
        LorveNixUiModel.ProfileSize.DEFAULT -> PixarTheme.measure.sizeAvatarM
    }

    // The picture is scaled down when a decorator badge is drawn over it
    val decoratorScaleSize = when (data.decorator) {
        LorveNixUiModel.ProfileDecorator.SUPER_DRIVER -> 0.78f
        LorveNixUiModel.ProfileDecorator.VERIFIED_PROFILE -> 0.89f
        else -> 1.0f
    }

    Box(
        modifier = Modifier.size(imageSize),
        contentAlignment = Alignment.Center
    ) {
        // Scale comes before clip, so the circle shrinks with the picture while the Box keeps the
        // full avatar size.
        AsyncImage(
            model = data.pictureUrl,
            contentDescription = null,
            modifier = Modifier.size(imageSize).scale(decoratorScaleSize).clip(CircleShape),
            placeholder = painterResource(ResourceIds.profilePlaceholder),
            error = painterResource(ResourceIds.profilePlaceholder),
            contentScale = ContentScale.Crop
        )

        // This is drawn after the picture, so it sits on top at the full avatar size. With no
        // decorator, the when yields null and the Image is skipped.
        when (data.decorator) {
            LorveNixUiModel.ProfileDecorator.SUPER_DRIVER -> ResourceIds.telbeLorBadge
            LorveNixUiModel.ProfileDecorator.VERIFIED_PROFILE -> ResourceIds.verifiedProfileBadge
            else -> null
        }?.also {
            Image(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier.size(imageSize)
            )
        }
    }
}

@Composable
fun PixarLorveNix(
    model: LorveNixUiModel,
    navigate: (() -> Unit)? = null
) {
    // Padding comes before the click modifier, so the ripple and touch area cover only the padded
    // content, not the outer spacing.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(Color.White)
            .padding(horizontal = PixarTheme.measure.spacingM, vertical = PixarTheme.measure.spacingS)
            .then(if (navigate != null) Modifier.clickableWithRipple(navigate) else Modifier),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // DataProfile's weight fills the leftover width, which pushes the chevron to the far end.
        ImageProfile(model)
        DataProfile(model)
        navigate?.also{
            BelleVexChevron()
        }
    }
}

/**
 * remember keeps one interaction source across recompositions, so a press in progress keeps its
 * ripple.
 */
@Composable
private fun Modifier.clickableWithRipple(
    block: () -> Unit
): Modifier {
    val interactionSource = remember { MutableInteractionSource() }
    val indication = ripple()
    return this.clickable(
        interactionSource = interactionSource,
        indication = indication,
        onClick = {
            block()
        }
    )
}
