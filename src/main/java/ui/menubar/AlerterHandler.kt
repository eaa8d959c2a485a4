package ui.menubar

/**
 * What PixarMenuBar draws: its tabs, in order. Written for the menu bar, which reads only items
 * (no file of the first commit declares this model).
 */
data class AlerterHandler(
    val items: List<TabBarItemUiModel>,
)
