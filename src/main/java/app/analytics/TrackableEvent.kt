package app.analytics

import common.coroutines.ApiMarker

/**
 * Analytics event identified by its key.
 */
@ApiMarker
interface TrackableEvent {
    /**
     * AnalyticsReporter.trackKeyedEvent passes this key unchanged to the tracker.
     */
    val key: String
}
