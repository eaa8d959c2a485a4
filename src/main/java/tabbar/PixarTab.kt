package tabbar

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.PixarTheme
import text.StringResolver
import text.TextResource

/**
 * A single tab composable within a [PixarTabBar].
 *
 * Represents one tab item with customizable content including an icon and title.
 * The tab applies the theme colors for selected and unselected states and supports
 * an enabled/disabled state.
 *
 * @param selected Whether this tab is currently selected.
 * @param uiModel The [TabUiModel] containing the tab's click action, icon, title, and enabled state.
 */
@Composable
fun PixarTab(
    selected: Boolean,
    uiModel: TabUiModel,
) {
    // Height is fixed at 64dp, so the optional meta line, the title row and their paddings must
    // fit inside it.
    Tab(
        selected = selected,
        onClick = uiModel.onClick,
        modifier = Modifier.height(64.dp),
        enabled = uiModel.isEnabled,
        text = { TabContent(uiModel) },
        selectedContentColor = PixarTheme.color.accentTxtDefault,
        unselectedContentColor = PixarTheme.color.neutralTxtModerate,
    )
}

@Composable
private fun TabContent(uiModel: TabUiModel) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(
            top = PixarTheme.measure.spacingS,
            bottom = PixarTheme.measure.spacingS,
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Meta is placed first, so it sits above the title in the column.
        TabMeta(uiModel.metaRes)
        TabContentRow(uiModel)
    }
}

@Composable
private fun TabContentRow(uiModel: TabUiModel) {
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon and its trailing spacer are drawn together only when an icon is set, so an
        // icon-less title has no leading gap.
        uiModel.iconResId?.let {
            TabIcon(it)
            Spacer(modifier = Modifier.width(PixarTheme.measure.spacingXS))
        }
        TabTitle(uiModel.titleRes)
    }
}

@Composable
private fun TabIcon(
    @DrawableRes iconResId: Int,
) {
    // A null content description means accessibility services skip the icon; the title text
    // carries the label.
    Icon(
        painter = painterResource(id = iconResId),
        contentDescription = null,
        modifier = Modifier.size(PixarTheme.measure.sizeIconDefault),
    )
}

@Composable
private fun TabMeta(metaRes: TextResource?) {
    // Only draw the meta Text and spacing when provided
    if (metaRes != null) {
        val text = StringResolver.resolve(metaRes)
        // One line with an ellipsis keeps long meta text from growing the fixed-height tab.
        Text(
            text = text,
            style = PixarTheme.typography.bodyMeta,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Spacer(modifier = Modifier.height(PixarTheme.measure.spacingXS))
    }
}

@Composable
private fun TabTitle(titleRes: TextResource) {
    val text = StringResolver.resolve(titleRes)
    // Long titles are cut to one line with an ellipsis for the same fixed height.
    Text(
        text = text,
        style = PixarTheme.typography.headingHeadlineBold,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}
