package actions

import ui.state.UIModel

/**
 * Receives what a view model action produces: a UiStatus becomes the screen's state, a UiFailure
 * is handed once to the screen as an event.
 */
fun interface ActionCollector {
    suspend fun emit(model: UIModel)
}
