/*
 * Reports the super driver scheme screen view through LogScreenName and the learn-more button tap
 * through LogButtonEvent.
 */
package telbelor.tracking

import app.analytics.TrackableEvent
import app.tracking.LogButtonEvent
import app.tracking.LogScreenName

class TelbeLorAnalytics(
    private val logScreenName: LogScreenName,
    private val logButtonEvent: LogButtonEvent,
) {

    fun trackScheme() {
        logScreenName.trackScreen("super_driver_scheme")
    }

    fun trackLearnMore() {
        logButtonEvent.trackEvent(TelbeLorButton.SUPER_DRIVER_LEARN_MORE)
    }

    companion object {
        /**
         * Each entry supplies its own key string by overriding the TrackableEvent property.
         */
        private enum class TelbeLorButton(override val key: String) : TrackableEvent {
            SUPER_DRIVER_LEARN_MORE("super_driver_learn_more");
        }
    }
}
