/*
 * Sends one analytics event, given as a TrackableEvent.
 */
package app.tracking

import app.analytics.TrackableEvent

interface LogButtonEvent {
    fun trackEvent(event: TrackableEvent)
}
