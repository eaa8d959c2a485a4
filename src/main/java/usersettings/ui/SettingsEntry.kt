/*
 * Renders one settings entry in Compose, picking the component from the kind of content model. An
 * ItemAction2 becomes a PixarItemAction built from resolved strings. A BelleVex becomes a default
 * BelleVex row. The same onClick is passed to both, as the item's onAction or as the row's
 * onClick.
 */
package usersettings.ui

import androidx.compose.runtime.Composable
import app.screen.SettingsMenuItem
import app.screen.SettingsMenuItem.ComposeItem.ComposeItemContent
import app.ui3.ItemActionUiModel
import bellevex.BelleVexIcon
import bellevex.BelleVexRow
import bellevex.belleVex
import resources.StringResolver

@Composable
fun SettingsEntry(
    model: SettingsMenuItem.ComposeItem.ComposeItemContent,
    onClick: () -> Unit
) {
    when (model) {
        is ComposeItemContent.ItemAction2 -> ItemAction(item = model, onClick = onClick)
        is ComposeItemContent.BelleVex -> BelleVex(item = model, onClick = onClick)
    }
}

@Composable
private fun ItemAction(item: ComposeItemContent.ItemAction2, onClick: () -> Unit) {
    val iconResId = item.iconResId
    // Title, description and action label arrive as resource references and are resolved here,
    // whereas BelleVex passes its labels through as they are.
    val title = StringResolver.resolve(item.titleRes)
    val description = StringResolver.resolve(item.descriptionRes)
    val actionLabel = StringResolver.resolve(item.actionLabelRes)
    // The description becomes the subtitle and the action label becomes the action text, and
    // onClick handles that action.
    app.ui3.PixarItemAction(
        model = ItemActionUiModel(
            title = title,
            subTitle = description,
            icon = iconResId,
            action = actionLabel,
            onAction = onClick
        )
    )
}

@Composable
private fun BelleVex(item: ComposeItemContent.BelleVex, onClick: () -> Unit) {
    // The icon id is wrapped as a resource icon before it is given to the row.
    belleVex(
        row = BelleVexRow.BelleVexDefaultRow(
            icon = BelleVexIcon.Resource(item.iconResId),
            primaryLabel = item.title,
            secondaryLabel = item.description,
            onClick = onClick
        )
    )
}
