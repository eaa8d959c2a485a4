/*
 * Forwards analytics calls from app code to an AnalyticsTracker and keeps no state of its own.
 * Typed TrackingEvents go through toAnalyticsEvent before being emitted. Category, key and screen
 * calls go straight to the tracker's matching methods. trackCommuteState builds its
 * CarpoolAndConsentEvent directly.
 */
package app.analytics

import analytics.tracking.AnalyticsTracker
import android.os.Bundle
import app.analytics.events.CarpoolAndConsentEvent
import common.coroutines.ApiMarker

/**
 * Facade that forwards application events, category events and screens
 * to the AnalyticsTracker.
 */
@ApiMarker
class AnalyticsReporter(
    private val analyticsTracker: AnalyticsTracker
) {

    fun track(event: TrackingEvent) {
        analyticsTracker.emit(toAnalyticsEvent(event))
    }

    fun trackEvent(category: String, action: String) {
        analyticsTracker.trackCategoryEvent(category, action)
    }

    fun trackEventWithLabel(category: String, action: String, label: String?) {
        analyticsTracker.trackCategoryEvent(category, action, label)
    }

    fun trackEventWithParameters(
        category: String,
        action: String,
        label: String,
        additionalParameters: Bundle
    ) {
        analyticsTracker.trackCategoryEvent(category, action, label, additionalParameters)
    }

    /**
     * Only the event's key reaches the tracker, and any other data the event carries is not sent.
     */
    fun trackKeyedEvent(event: TrackableEvent) {
        analyticsTracker.trackEvent(event.key)
    }

    fun trackEventKey(eventKey: String) {
        analyticsTracker.trackEvent(eventKey)
    }

    fun trackScreen(screenName: String) {
        analyticsTracker.trackScreen(screenName)
    }

    /**
     * Edit takes precedence: when isEdit is true, EditTrip is emitted whatever isDriving is.
     * Otherwise, PostTrip carries isDriving.
     */
    fun trackCommuteState(isCommute: Boolean, isEdit: Boolean, isDriving: Boolean) {
        val event = if (isEdit) {
            CarpoolAndConsentEvent.EditTrip
        } else {
            CarpoolAndConsentEvent.PostTrip(isDriving)
        }
        analyticsTracker.emit(event)
    }
}
