/*
 * Emits the third dialog Yes action to the given collector once per invocation.
 */
package home.viewmodel

import action.BottomBarAction
import effect.ActionCollector
import ui.state.UiStatus

class DialogYesThirdHandler {
    suspend operator fun invoke(
        collector: ActionCollector,
        state: UiStatus,
    ) {
        collector(BottomBarAction.DialogYesThird)
    }
}
