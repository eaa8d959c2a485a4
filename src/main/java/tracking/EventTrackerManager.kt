package tracking

import app.analytics.AnalyticsReporter

/** Sends the carpool account connect events. */
class EventTrackerManager(private val analyticsReporter: AnalyticsReporter) {
    fun trackEvent(eventName: String) = analyticsReporter.trackEventKey(eventName)
}
