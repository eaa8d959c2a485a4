package app.analytics.events

/**
 * An event emitted by AnalyticsTracker to every registered Tracker.
 */
interface AnalyticsEvent
