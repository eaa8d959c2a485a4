package logging2

import ui.state.UiFailure
import ui.state.UiStatus

/**
 * Every call is forwarded to whichever delegate is current.
 */
object DelegatingLogger : Logger2 {

    private val noOpLogger: Logger2 = NoOpLogger()

    /**
     * Until setLogger runs, all calls go to noOpLogger.
     */
    private var delegate: Logger2 = noOpLogger

    /**
     * Method to set the delegate logger
     * @param logger: Delegate for logging calls
     */
    fun setLogger(logger: Logger2) {
        // Replaces any earlier delegate; later calls go only to this one.
        this.delegate = logger
    }

    /**
     * Log a simple string into the logger
     * @param message to log
     */
    override fun log(message: String) {
        delegate.log(message)
    }

    /**
     * Log a UI state change into the logger
     */
    override fun logState(state: UiStatus) {
        delegate.logState(state)
    }

    /**
     * Log an error or exception into the logger
     */
    override fun logError(errorMessage: String, error: Exception?) {
        delegate.logError(errorMessage, error)
    }

    /**
     * Log a UI event into the logger
     */
    override fun logEvent(event: UiFailure) {
        delegate.logEvent(event)
    }
}
