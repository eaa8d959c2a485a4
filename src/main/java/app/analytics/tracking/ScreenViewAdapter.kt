/*
 * Bridges the screen-name port to the analytics reporter by forwarding each screen name unchanged.
 */
package app.analytics.tracking

import app.analytics.AnalyticsReporter
import app.tracking.LogScreenName

class ScreenViewAdapter(
    private val eventTrackerManager: AnalyticsReporter,
) : LogScreenName {

    override fun trackScreen(screenName: String) {
        eventTrackerManager.trackScreen(screenName)
    }
}
