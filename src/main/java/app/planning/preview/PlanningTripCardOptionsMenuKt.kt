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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import app.planning.PlanningTripUiModel
import app.resources.stringResource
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
    // The background comes after fillMaxWidth in the chain, so it fills the full stretched width
    // of the menu.
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismissRequest,
        modifier = Modifier.fillMaxWidth().background(PixarTheme.color.menuBackground),
    ) {
        model.items.forEachIndexed { index, item ->
            if (index > 0) {
                HorizontalDivider(
                    color = PixarTheme.color.divider,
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
    option: PlanningTripUiModel.Options.OptionItem,
    onOptionSelected: () -> Unit,
) {
    // Sensitive actions switch both text and icon to the sensitive palette. Other actions use
    // primary text with secondary icons.
    val contentColor = if (option.isSensitiveAction) {
        PixarTheme.color.textSensitive
    } else {
        PixarTheme.color.textPrimary
    }
    val iconColor = if (option.isSensitiveAction) {
        PixarTheme.color.iconSensitive
    } else {
        PixarTheme.color.iconSecondary
    }

    // The menu is dismissed before option.onClick runs. The disabled colours equal the enabled
    // ones, so a disabled item looks unchanged. Labels are cut to one line with an ellipsis.
    DropdownMenuItem(
        text = {
            Text(
                text = stringResource(option.labelRes),
                style = PixarTheme.typography.menuItemText,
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
                painter = painterResource(id = option.iconRes),
                contentDescription = null,
                modifier = Modifier.size(PixarTheme.measure.iconSize),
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
            horizontal = PixarTheme.measure.menuItemPaddingHorizontal,
            vertical = PixarTheme.measure.menuItemPaddingVertical,
        ),
    )
}
