package logging2

import ui.state.UiFailure
import ui.state.UiStatus

/**
 * The logger DelegatingLogger uses until one is set: every call does nothing.
 */
class NoOpLogger : Logger2 {
    override fun log(message: String) = Unit

    override fun logState(state: UiStatus) = Unit

    override fun logError(errorMessage: String, error: Exception?) = Unit

    override fun logEvent(event: UiFailure) = Unit
}
