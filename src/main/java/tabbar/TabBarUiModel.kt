package tabbar

/**
 * UI model representing the state of a tab bar.
 *
 * Contains all the data needed to render a [PixarTabBar] composable, including
 * the available tabs and which one is currently selected.
 *
 * @property tabs The list of [TabUiModel] items to display in the tab bar.
 * @property selectedTabIndex The zero-based index of the currently selected tab.
 */
data class TabBarUiModel(
    val tabs: List<TabUiModel>,
    val selectedTabIndex: Int,
)
