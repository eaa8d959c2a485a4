package logging

import ft.a_2
import statelog.Logger
import statemachine.Event
import statemachine.State

class DebugLogger(private val useDebug: Boolean = false) : Logger {

    /**
     * Plain messages are written only when useDebug is true; states, events and errors are always
     * written.
     */
    override fun log(message: String) {
        if (useDebug) {
            a_2.a.a("🦄 $message")
        }
    }

    override fun logState(state: State) {
        a_2.a.j("🦄 [State] $state")
    }

    override fun logError(errorMessage: String, error: Exception?) {
        a_2.a.c("🦄 ERROR! $errorMessage - $error")
    }

    override fun logEvent(event: Event) {
        a_2.a.j("🦄 <Event> $event")
    }
}
