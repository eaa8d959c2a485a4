/*
 * Logging contract for plain messages, UI states, errors with an optional exception, and UI
 * failures.
 */
package logging2

import ui.state.UiFailure
import ui.state.UiStatus

interface Logger2 {
    fun log(message: String)

    fun logState(state: UiStatus)

    fun logError(errorMessage: String, error: Exception?)

    fun logEvent(event: UiFailure)
}
