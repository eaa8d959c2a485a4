package design.iteminfo

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import text.resolveText
import app.theme.PixarTheme

/**
 * Displays iteminfo composable.
 *
 * This composable is responsible for displaying item iteminfo based on the [model].
 *
 * @param model The item model to display iteminfo for.
 */
@Composable
fun pixarItemInfo(model: ItemInfo) {
    itemInfoRow {
        // Display icon if available
        model.icon?.let { iconContent(icon = it) }

        // The title and description of Primary are text resources resolved on each composition.
        // The title of Secondary is a plain string shown as given.
        when (model) {
            is ItemInfo.Primary -> primaryTextContent(model = model)
            is ItemInfo.Secondary -> secondaryTextContent(text = model.title)
        }
    }
}

/**
 * Displays the iteminfo row.
 *
 * This composable is responsible for displaying the iteminfo row.
 *
 * @param content The composable to be displayed.
 */
@Composable
fun itemInfoRow(content: @Composable RowScope.() -> Unit) {
    // spacedBy puts itemSpacing only between children, so a row without an icon has no leading
    // gap. Vertical centering keeps the icon level with one or two lines of text.
    Row(
        horizontalArrangement = Arrangement.spacedBy(PixarTheme.measure.spacingS),
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = PixarTheme.measure.spacingM,
                vertical = PixarTheme.measure.spacingS,
            ),
    ) {
        content()
    }
}

/**
 * Displays the icon content.
 *
 * This composable is responsible for displaying the icon content.
 *
 * @param icon The icon content to be displayed.
 */
@Composable
private fun iconContent(icon: Icon) {
    // An ImageIcon keeps the resource's own colors, while a DrawableIcon is tinted with
    // iconDefault. Both are drawn at iconSize.
    when (icon) {
        is Icon.ImageIcon -> imageIcon(icon = icon.resId)
        is Icon.DrawableIcon -> drawableIcon(icon = icon.resId)
    }
}

/**
 * Displays the primary text content.
 *
 * This composable is responsible for displaying the primary text content.
 *
 * @param model The primary item information to be displayed.
 */
@Composable
private fun primaryTextContent(model: ItemInfo.Primary) {
    // The spacer is added only together with a description, so a title-only entry has no trailing
    // gap below it.
    return Column(
        modifier = Modifier,
    ) {
        // Display the title
        primaryTitle(title = resolveText(model.titleRes))

        // Set spacing between items
        model.descriptionRes?.let { descriptionRes ->
            Spacer(
                modifier = Modifier.height(PixarTheme.measure.spacingXS),
            )

            // Display description
            Text(
                text = resolveText(descriptionRes),
                color = PixarTheme.color.neutralTxtModerate,
                style = PixarTheme.typography.bodyCaption,
            )
        }
    }
}

/**
 * Displays the secondary text content.
 *
 * This composable is responsible for displaying the secondary text content.
 *
 * @param text The secondary item information to be displayed.
 */
@Composable
private fun secondaryTextContent(text: String) {
    // This uses the same body style as primaryTitle, but the secondary color sets it apart from a
    // Primary title.
    Text(
        text = text,
        color = PixarTheme.color.neutralTxtModerate,
        style = PixarTheme.typography.bodyMeta,
    )
}

/**
 * Displays the primary title.
 *
 * This composable is responsible for displaying the primary title.
 *
 * @param title The title of the primary title.
 * @param modifier The modifier to be applied to the primary title.
 */
@Composable
fun primaryTitle(
    title: String,
    modifier: Modifier = Modifier,
) {
    Text(
        text = title,
        modifier = modifier,
        color = PixarTheme.color.neutralTxtDefault,
        style = PixarTheme.typography.bodyMeta,
    )
}

/**
 * Displays an image icon.
 *
 * This composable is responsible for displaying an image icon.
 *
 * @param icon The icon to be displayed.
 */
@Composable
private fun imageIcon(icon: Int) {
    // A null contentDescription makes accessibility services skip the icon, leaving the text
    // beside it to carry the meaning.
    Image(
        painter = painterResource(id = icon),
        contentDescription = null,
        modifier = Modifier.size(
            size = PixarTheme.measure.sizeIconDefault,
        ),
    )
}

/**
 * Displays a drawable icon.
 *
 * This composable is responsible for displaying a drawable icon.
 *
 * @param icon The icon to be displayed.
 */
@Composable
fun drawableIcon(icon: Int) {
    // The tint replaces the drawable's own colors, so single-color resources suit this path.
    Icon(
        painter = painterResource(id = icon),
        contentDescription = null,
        modifier = Modifier
            .size(size = PixarTheme.measure.sizeIconDefault),
        tint = PixarTheme.color.neutralIconDefault,
    )
}
