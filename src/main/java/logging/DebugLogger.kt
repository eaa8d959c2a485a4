/*
 * Logger2 implementation that writes to Timber with a unicorn prefix. Plain messages go out only
 * when useDebug is true; state, error and event logs are always written.
 */
package logging

import timber.log.Timber
import logging2.Logger2
import ui.state.UiFailure
import ui.state.UiStatus

class DebugLogger(private val useDebug: Boolean = false) : Logger2 {

    /**
     * useDebug defaults to false, so these messages are dropped unless the constructor enables it.
     */
    override fun log(message: String) {
        if (useDebug) {
            Timber.d("🦄 $message")
        }
    }

    override fun logState(state: UiStatus) {
        Timber.i("🦄 [State] $state")
    }

    override fun logError(errorMessage: String, error: Exception?) {
        // The exception is interpolated as text, so only its toString reaches the log, with no
        // stack trace.
        Timber.e("🦄 ERROR! $errorMessage - $error")
    }

    override fun logEvent(event: UiFailure) {
        Timber.i("🦄 <Event> $event")
    }
}
