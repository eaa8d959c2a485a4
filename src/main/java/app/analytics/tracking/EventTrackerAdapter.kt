/*
 * Bridges the button-event port to the analytics reporter by handing each trackable event to its
 * keyed-event call.
 */
package app.analytics.tracking

import app.analytics.AnalyticsReporter
import app.tracking.LogButtonEvent
import app.analytics.TrackableEvent

class EventTrackerAdapter(
    private val eventTrackerManager: AnalyticsReporter,
) : LogButtonEvent {

    override fun trackEvent(event: TrackableEvent) {
        eventTrackerManager.trackKeyedEvent(event)
    }
}
