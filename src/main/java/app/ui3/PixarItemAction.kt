/*
 * Renders one full-width, tappable action row: a leading icon (or a blank of the same size), then
 * a title with an optional description, then an underlined accent-coloured action label at the far
 * end. The whole row handles the tap, drawing a ripple and calling the model's actionClick, so
 * none of the parts inside it is clickable on its own. The private helpers each read their slice
 * of ItemActionUiModel and take all sizes and colours from PixarTheme.
 */
package app.ui3

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextDecoration
import app.theme.PixarTheme
import compose.badge.badgeWithContent

@Composable
fun PixarItemAction(model: ItemActionUiModel) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
                onClick = model.actionClick
            )
            .padding(
                start = PixarTheme.measure.spacingM,
                top = PixarTheme.measure.spacingS,
                end = PixarTheme.measure.spacingM,
                bottom = PixarTheme.measure.spacingS
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Without an icon, a Spacer of the default icon size takes its place, so this row's text
        // lines up with rows that do show an icon.
        if (model.iconResId == null) {
            Spacer(modifier = Modifier.size(PixarTheme.measure.sizeIconDefault))
        } else {
            Icon(iconResId = model.iconResId, badge = model.badge)
        }

        Spacer(modifier = Modifier.size(PixarTheme.measure.spacingS))

        // weight(1f) gives the text column all the width left after the icon, spacers and action
        // label, so a long title wraps instead of pushing the label off the row.
        TextContent(model = model, modifier = Modifier.weight(1f))

        Spacer(modifier = Modifier.size(PixarTheme.measure.spacingS))

        ActionText(model = model)
    }
}

@Composable
private fun TextContent(model: ItemActionUiModel, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
    ) {
        Text(model.title, color = PixarTheme.color.neutralTxtDefault, style = PixarTheme.typography.headingHeadlineBold)

        // The description and the extra-small gap above it appear only when the description is
        // non-null; otherwise the column holds the title alone.
        if (model.description != null) {
            Spacer(modifier = Modifier.size(PixarTheme.measure.spacingXS))
            Text(
                model.description,
                color = PixarTheme.color.neutralTxtModerate,
                style = PixarTheme.typography.bodyMeta
            )
        }
    }
}

@Composable
private fun ActionText(model: ItemActionUiModel) {
    // The label only looks like a link: taps on it reach the row's clickable and run the same
    // actionClick.
    Text(
        model.actionLabel,
        color = PixarTheme.color.accentTxtDefault,
        textDecoration = TextDecoration.Underline,
        style = PixarTheme.typography.bodyMeta,
    )
}

@Composable
private fun Icon(@DrawableRes iconResId: Int, badge: String? = null) {
    // The badge text is passed through as given, possibly null; how a null badge is drawn is left
    // to badgeWithContent.
    badgeWithContent(text = badge) {
        // Qualified by its package because the name Icon in this file refers to the private helper
        // above.
        androidx.compose.material.Icon(
            painter = painterResource(id = iconResId),
            tint = PixarTheme.color.neutralIconDefault,
            modifier = Modifier.size(PixarTheme.measure.sizeIconDefault),
            contentDescription = null
        )
    }
}
