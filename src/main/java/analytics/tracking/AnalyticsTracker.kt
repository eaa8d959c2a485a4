/*
 * Turns tracking calls into AnalyticsEvent objects and broadcasts them on one shared flow that
 * every registered tracker is handed at construction. Each public method builds its event type and
 * routes it through emitEvent, which emits inside a new coroutine in the injected scope. Callers
 * therefore never suspend, and the order in which two quick calls reach trackers depends on that
 * scope's dispatcher.
 */
package analytics.tracking

import android.os.Bundle
import app.analytics.events.AnalyticsEvent
import app.analytics.events.ButtonClickEvent
import app.analytics.events.CarpoolAndConsentEvent
import app.analytics.events.CategoryActionLabelEvent
import app.analytics.events.ScreenViewEvent
import app.tracking5.Tracker
import timber.log.Timber
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class AnalyticsTracker(
    private val trackerCoroutineScope: CoroutineScope,
    registeredTrackers: Set<@JvmSuppressWildcards Tracker>,
) {
    /**
     * With no replay or buffer, emit suspends until each current subscriber takes the event, and
     * an event emitted while nobody collects is dropped rather than kept for later subscribers.
     */
    private val eventFlow = MutableSharedFlow<AnalyticsEvent>()
    val events: SharedFlow<AnalyticsEvent>
        get() = eventFlow

    /**
     * Runs once per instance, so trackers added to the set afterwards never see this flow.
     */
    init {
        registeredTrackers.forEach { analyticsTracker ->
            analyticsTracker.collectEvents(events)
        }
    }

    fun trackEvent(
        eventName: String,
        properties: Map<String, Any>? = null,
    ) {
        emitEvent(ButtonClickEvent(eventName = eventName, properties = properties))
    }

    fun trackCategoryEvent(
        category: String,
        action: String,
        label: String? = null,
        additionalParameters: Bundle? = null,
    ) {
        // Example: label "  " becomes null, while "home" is passed through unchanged.
        emitEvent(
            CategoryActionLabelEvent(
                category = category,
                action = action,
                // Blank labels are sent as null.
                label = label?.takeIf { it.isNotBlank() },
                additionalParameters = additionalParameters,
            ),
        )
    }

    fun emit(event: CarpoolAndConsentEvent) {
        emitEvent(event)
    }

    fun trackScreen(
        screenName: String,
        properties: Map<String, Any>? = null,
    ) {
        emitEvent(ScreenViewEvent(screenName, properties))
    }

    /**
     * Launching per event keeps the tracking calls non-suspending even though emit waits for slow
     * subscribers.
     */
    private fun emitEvent(event: AnalyticsEvent) {
        trackerCoroutineScope.launch {
            Timber.d("📈 Emitting analytics event %s", event)
            eventFlow.emit(event)
        }
    }
}
