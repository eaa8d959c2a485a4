package ui.menubar

import a1.Alignment
import a1.Modifier
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.theme.LocalStatusTone
import app.theme.PixarTheme
import app.theme.StatusTone
import C1.painterResource
import h1.Color
import L0.Badge
import L0.BadgedBox
import L0.HorizontalDivider
import L0.Icon
import L0.NavigationBar
import L0.NavigationBarItem
import L0.NavigationBarItemDefaults
import L0.Text
import s0.Arrangement
import s0.Row
import s0.RowScope

@Composable
fun PixarMenuBar(model: AlerterHandler) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        HorizontalDivider(
            modifier = Modifier.height(PixarTheme.border.thickness),
            color = PixarTheme.color.neutralBorderDefault,
        )

        NavigationBar(
            modifier = Modifier.height(58.dp),
            containerColor = LocalStatusTone.current.toBackgroundColor(),
        ) {
            // Items render in list order; the model decides tab order and which one is selected.
            model.items.forEach { item ->
                MenuBarItem(item = item)
            }
        }
    }
}

@Composable
private fun RowScope.MenuBarItem(item: TabBarItemUiModel) {
    NavigationBarItem(
        selected = item.isSelected,
        onClick = item.onClick,
        icon = { NavigationBarItemIcon(item = item) },
        label = {
            NavigationBarItemLabel(label = item.title)
        },
        colors = NavigationBarItemDefaults.colors(
            selectedIconColor = PixarTheme.color.accentBgDefault,
            selectedTextColor = PixarTheme.color.accentTxtInverted,
            indicatorColor = Color.Transparent,
            unselectedIconColor = PixarTheme.color.neutralTxtModerate,
            unselectedTextColor = PixarTheme.color.neutralTxtDefault,
        )
    )
}

@Composable
private fun NavigationBarItemBadge(label: String) {
    Badge(
        containerColor = PixarTheme.color.dangerBgDefault,
    ) {
        Text(
            text = label,
            color = PixarTheme.color.neutralTxtInverted,
            style = PixarTheme.typography.bodyLabelMobileSmall,
        )
    }
}

@Composable
private fun NavigationBarItemIcon(item: TabBarItemUiModel) {
    BadgedBox(
        badge = {
            item.badgeLabel?.let { label ->
                NavigationBarItemBadge(label = label)
            }
        }
    ) {
        Icon(
            painter = painterResource(id = item.iconResId),
            contentDescription = item.title,
            modifier = Modifier,
        )
    }
}

@Composable
private fun NavigationBarItemLabel(label: String) {
    Text(
        text = label,
        style = PixarTheme.typography.bodyLabel,
    )
}


/**
 * Mapped from the ambient tone, so the bar's colour follows whatever StatusTone an ancestor
 * provides. The when is an expression, so a new StatusTone value must be mapped here before it
 * compiles.
 */
@Composable
private fun StatusTone.toBackgroundColor(): Color {
    return when (this) {
        // Statistics deliberately shares the neutral container rather than getting its own colour.
        StatusTone.Neutral, StatusTone.Statistics -> PixarTheme.color.neutralBgDefault
        StatusTone.Success -> PixarTheme.color.successBgDefault
    }
}
