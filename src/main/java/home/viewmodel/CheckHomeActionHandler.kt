/*
 * Sends one action wrapping the injected dialog to the collector each time the handler is invoked.
 */
package home.viewmodel

import action.BottomBarAction
import home.action.AppDialog
import effect.ActionCollector
import ui.state.UiStatus

class CheckHomeActionHandler(private val appDialog: AppDialog) {
    suspend operator fun invoke(
        collector: ActionCollector,
        state: UiStatus,
    ) {
        collector(BottomBarAction.ActionWrapper(appDialog))
    }
}
