/*
 * Draws a bottom navigation bar: a thin divider, then a 58dp bar whose background follows the
 * current status tone, with one tab per model item. Each tab turns its model fields into a
 * Material 3 navigation item: selection state, click callback, an icon with an optional badge, and
 * a text label. Because the indicator is transparent, selected tabs differ only by icon and text
 * color.
 */
package ui.menubar

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.theme.LocalStatusTone
import app.theme.PixarTheme
import app.theme.StatusTone
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.graphics.Color
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope

@Composable
fun PixarMenuBar(model: AlerterHandler) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Divider thickness is set by height from the theme border token, so changing that token
        // changes this line.
        HorizontalDivider(
            modifier = Modifier.height(PixarTheme.border.thickness),
            color = PixarTheme.color.neutralBorderDefault,
        )

        NavigationBar(
            modifier = Modifier.height(58.dp),
            containerColor = LocalStatusTone.current.toBackgroundColor(),
        ) {
            // Tabs follow the order of model.items, and an empty list gives an empty bar.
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


@Composable
private fun StatusTone.toBackgroundColor(): Color {
    // This when has no else branch, so a new StatusTone value will not compile until it gets a
    // branch here.
    return when (this) {
        // Neutral and Statistics share the neutral background.
        StatusTone.Neutral, StatusTone.Statistics -> PixarTheme.color.neutralBgDefault
        StatusTone.Success -> PixarTheme.color.successBgDefault
    }
}
