/*
 * Wraps an AnalyticsReporter in adapters that each expose it through a different tracking
 * interface: button events, screen names and category events. Each method builds a new adapter
 * around the reporter it is given, so callers decide which reporter instance the adapters share.
 */
package app.tracking3

import app.analytics.AnalyticsReporter
import app.analytics.tracking.CategoryEventAdapter
import app.analytics.tracking.EventTrackerAdapter
import app.analytics.tracking.ScreenViewAdapter
import app.tracking.CategoryTrackerPort
import app.tracking.LogButtonEvent
import app.tracking.LogScreenName

class TrackerProvider {
    fun provideLogButtonEvent(eventTrackerManager: AnalyticsReporter): LogButtonEvent {
        return EventTrackerAdapter(eventTrackerManager)
    }

    fun provideLogScreenName(eventTrackerManager: AnalyticsReporter): LogScreenName {
        return ScreenViewAdapter(eventTrackerManager)
    }

    fun provideCategoryTrackerPort(eventTrackerManager: AnalyticsReporter): CategoryTrackerPort {
        return CategoryEventAdapter(eventTrackerManager)
    }
}
