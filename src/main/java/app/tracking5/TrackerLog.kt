/*
 * Logs a tracker's consumed event, filling the format with its class simple name, current status
 * and the event.
 */
package app.tracking5

import app.analytics.events.AnalyticsEvent
import logging.Logger2

private const val CONSUMED_EVENT_LOG = " \u2192 \ud83d\udcc8 [%s (%s)] Event %s has been consumed by tracker"

internal fun Tracker.logConsumedEvent(event: AnalyticsEvent) {
    Logger2.log(
        CONSUMED_EVENT_LOG,
        this::class.java.simpleName,
        status,
        event
    )
}
