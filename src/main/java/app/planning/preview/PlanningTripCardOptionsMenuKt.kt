/*
 * Renders a trip card's schedule options as a full-width dropdown on the elevated background, with
 * one row per entry in model.items. Each row takes danger or neutral colors depending on whether
 * its option is sensitive. A tap first calls onDismissRequest and then runs the option's own
 * onClick. Visibility comes only from the expanded flag, so the caller has to set it false inside
 * onDismissRequest for the menu to close.
 */
package app.planning.preview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MenuItemColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import app.planning.PlanningTripUiModel
import app.theme.PixarTheme

/**
 * Dropdown menu for trip card schedule options.
 */
@Composable
fun PlanningTripCardOptionsMenu(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    model: PlanningTripUiModel.Options,
) {
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismissRequest,
        modifier = Modifier.fillMaxWidth().background(PixarTheme.color.neutralBgElevated),
    ) {
        // A divider is drawn only before rows after the first, so n items get n − 1 dividers; for
        // example, three options give two dividers.
        model.items.forEachIndexed { index, item ->
            if (index > 0) {
                HorizontalDivider(
                    color = PixarTheme.color.neutralBorderWeak,
                )
            }
            PlanningTripCardScheduleOptionsMenuItem(
                option = item,
                onOptionSelected = onDismissRequest,
            )
        }
    }
}

@Composable
private fun PlanningTripCardScheduleOptionsMenuItem(
    option: PlanningTripUiModel.Options.Item,
    onOptionSelected: () -> Unit,
) {
    // Sensitive options use danger colors for both text and icon, and every other option uses the
    // neutral defaults.
    val contentColor = if (option.isSensitiveAction) {
        PixarTheme.color.dangerTxtDefault
    } else {
        PixarTheme.color.neutralTxtDefault
    }
    val iconColor = if (option.isSensitiveAction) {
        PixarTheme.color.dangerIconDefault
    } else {
        PixarTheme.color.neutralIconDefault
    }

    // The disabled colors repeat the enabled ones, so a row looks the same in either state. The
    // label is resolved against the current context and cut to one line with an ellipsis.
    DropdownMenuItem(
        text = {
            Text(
                text = option.labelRes.resolve(LocalContext.current),
                style = PixarTheme.typography.bodyLabel,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        },
        onClick = {
            onOptionSelected()
            option.onClick()
        },
        leadingIcon = {
            Icon(
                painter = painterResource(id = option.iconResId),
                contentDescription = null,
                modifier = Modifier.size(PixarTheme.measure.sizeIconDefault),
            )
        },
        colors = MenuItemColors(
            textColor = contentColor,
            leadingIconColor = iconColor,
            trailingIconColor = iconColor,
            disabledTextColor = contentColor,
            disabledLeadingIconColor = iconColor,
            disabledTrailingIconColor = iconColor,
        ),
        contentPadding = PaddingValues(
            horizontal = PixarTheme.measure.spacingM,
            vertical = PixarTheme.measure.spacingS,
        ),
    )
}
