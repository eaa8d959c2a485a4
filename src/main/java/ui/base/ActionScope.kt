package ui.base

import actions.ActionCollector
import ui.state.UiFailure
import ui.state.UiStatus

/**
 * What a view model action runs in (BaseViewModel.action / actionOn): it sets the screen's state and
 * sends the screen one-time events.
 */
class ActionScope(private val collector: ActionCollector) {

    suspend fun setState(state: UiStatus) = collector.emit(state)

    suspend fun setState(state: () -> UiStatus) = collector.emit(state())

    suspend fun sendEvent(event: UiFailure) = collector.emit(event)

    suspend fun sendEvent(event: () -> UiFailure) = collector.emit(event())

    /** The state first, so a screen that reads the state on the event sees the new one. */
    suspend fun setStateAndEvent(state: UiStatus, event: UiFailure) {
        setState(state)
        sendEvent(event)
    }
}
