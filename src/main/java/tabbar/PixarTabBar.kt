package tabbar

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.PixarTheme

/**
 * A tab bar composable that displays a horizontal row of tabs.
 *
 * Renders a [TabRow] with the specified tabs and highlights the currently selected tab
 * with a secondary indicator.
 *
 * @param uiModel The [TabBarUiModel] containing the list of [TabUiModel] items and the selected tab index.
 */
@Composable
fun PixarTabBar(uiModel: TabBarUiModel) {
    // selectedTabIndex must be a valid index into tabs, because the indicator reads tabPositions
    // at that index; an empty list or an out-of-range index throws there.
    TabRow(
        selectedTabIndex = uiModel.selectedTabIndex,
        modifier = Modifier.padding(bottom = PixarTheme.measure.spacingMin),
        indicator = { tabPositions ->
            with(TabRowDefaults) {
                // The indicator is moved to the selected tab's measured position, so it follows
                // whichever tab the index points at.
                SecondaryIndicator(
                    modifier = Modifier.tabIndicatorOffset(tabPositions[uiModel.selectedTabIndex]),
                    color = PixarTheme.color.accentBorderDefault,
                )
            }
        },
        tabs = {
            uiModel.tabs.forEachIndexed { index, it ->
                PixarTab(
                    selected = index == uiModel.selectedTabIndex,
                    uiModel = it,
                )
            }
        },
    )
}
