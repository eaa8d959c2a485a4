package itemtoggle

import app.ui4.ButtonSpec
import app.design.toggle.PixarToggle
import app.theme.PixarTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage

/**
 * Composable function to display an item with a toggle.
 *
 * The layout is a row containing an icon, primary label, secondary label, and a toggle:
 * ```
 * ┌────────────────────────────────────────────────────────────────┐
 * │  [Icon]  Primary Label: Main Text       ( ● )                  │
 * │           Secondary Label: Supporting Text                     │
 * └────────────────────────────────────────────────────────────────┘
 * ```
 *
 * @param uiModel the UI model containing all necessary configurations for the view
 */
@Composable
fun PixarItemToggle(
    uiModel: ItemToggleUiModel
) {
    // Labels take the width left over from the icon, spacers and toggle, which keeps the toggle at
    // the trailing edge. The test tag covers the whole row.
    Row(
        modifier = Modifier
            .padding(
                horizontal = PixarTheme.measure.spacingM,
                vertical = PixarTheme.measure.spacingS
            )
            .testTag(uiModel.testTag),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Icon
        Icon(icon = uiModel.iconRes)

        // Uses a fixed width spacer for horizontal spacing.
        Spacer(modifier = Modifier.width(PixarTheme.measure.spacingM))

        // Column containing the primary and secondary labels.
        Labels(
            modifier = Modifier.weight(1f),
            primaryLabel = uiModel.primaryLabel,
            secondaryLabel = uiModel.secondaryLabel
        )

        // Horizontal spacer with standard spacing.
        Spacer(modifier = Modifier.width(PixarTheme.measure.spacingXS))

        // Displays the current state and triggers the callback on change.
        PixarToggle(
            checked = uiModel.isChecked,
            onCheckedChange = uiModel.onCheckedChange,
        )
    }
}

@Composable
private fun Icon(
    icon: ButtonSpec
) {
    // A ButtonKind is a drawable resource drawn at iconSize and tinted with the theme icon color.
    // A ButtonLink is loaded by Coil at imageSize with no tint.
    when (icon) {
        is ButtonSpec.Drawable -> {
            // Resolve icon drawable with the painter resource.
            val iconPainter = painterResource(id = icon.drawableResId)
            // A null contentDescription makes the icon decorative, so the labels carry the
            // meaning.
            Icon(
                painter = iconPainter,
                contentDescription = null,
                modifier = Modifier.size(PixarTheme.measure.sizeIconDefault),
                tint = PixarTheme.color.neutralIconDefault // Uses the tint defined in the theme for icons
            )
        }

        is ButtonSpec.Url -> {
            // The placeholder shows while the image loads, error shows when loading fails, and
            // fallback shows when the link is null. A null drawable id leaves that state without
            // an image.
            AsyncImage(
                model = icon.url,
                contentDescription = null,
                modifier = Modifier.size(PixarTheme.measure.sizeAvatarM),
                placeholder = icon.placeholderResId?.toPainter(),
                error = icon.errorResId?.toPainter(),
                fallback = icon.fallbackResId?.toPainter(),
                contentScale = ContentScale.Fit,
            )
        }
    }
}

@Composable
private fun Labels(modifier: Modifier, primaryLabel: String, secondaryLabel: String) {
    Column(
        modifier = modifier
    ) {
        Text(
            text = primaryLabel,
            color = PixarTheme.color.neutralTxtDefault,
            style = PixarTheme.typography.bodyMeta,
        )
        Spacer(modifier = Modifier.height(PixarTheme.measure.spacingXS))
        Text(
            text = secondaryLabel,
            color = PixarTheme.color.neutralTxtModerate,
            style = PixarTheme.typography.bodyCaption,
        )
    }
}

/**
 * painterResource is composable, so this must be called during composition.
 */
@Composable
private fun Int.toPainter() = painterResource(this)
