/*
 * Analytics tracker contract: one provider, a settable status, and a shared event flow to collect.
 */
package app.tracking5

import app.analytics.events.AnalyticsEvent
import kotlinx.coroutines.flow.SharedFlow

interface Tracker {

    val status: TrackerStatus

    val provider: AnalyticsProvider

    fun collectEvents(eventsFlow: SharedFlow<AnalyticsEvent>)

    fun setStatus(trackerStatus: TrackerStatus)
}
