/*
 * Describes a screen view for analytics: screen name plus optional property map.
 */
package app.analytics.events

data class ScreenViewEvent(
    val screenName: String,
    val properties: Map<String, Any>?
) : AnalyticsEvent
