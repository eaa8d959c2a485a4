/*
 * Emits the dialog No click action to the collector on every invocation.
 */
package home.viewmodel

import action.BottomBarAction
import effect.ActionCollector
import ui.state.UiStatus

class DialogNoClickHandler {
    suspend operator fun invoke(
        collector: ActionCollector,
        state: UiStatus,
    ) {
        collector(BottomBarAction.DialogNoClick)
    }
}
