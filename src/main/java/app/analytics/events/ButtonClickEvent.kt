/*
 * Describes one button click as analytics data: an event name plus optional properties.
 */
package app.analytics.events

data class ButtonClickEvent(
    val eventName: String,
    val properties: Map<String, Any>?
) : AnalyticsEvent
