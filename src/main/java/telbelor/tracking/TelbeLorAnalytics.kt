package telbelor.tracking

import app.analytics.TrackableEvent
import eventlogging.LogButtonEvent
import eventlogging.LogScreenName

class TelbeLorAnalytics(
    private val logScreenName: LogScreenName,
    private val logButtonEvent: LogButtonEvent,
) {

    fun trackScheme() {
        logScreenName.log("super_driver_scheme")
    }

    fun trackLearnMore() {
        logButtonEvent.log(TelbeLorButton.SUPER_DRIVER_LEARN_MORE)
    }

    companion object {
        /**
         * The enum is private, so the learn-more key is the only button event this class can log.
         */
        private enum class TelbeLorButton(override val key: String) : TrackableEvent {
            SUPER_DRIVER_LEARN_MORE("super_driver_learn_more");
        }
    }
}
