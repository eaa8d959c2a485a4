/*
 * Lists the analytics providers a Tracker identifies itself by.
 */
package app.tracking5

enum class AnalyticsProvider {
    TRACKTOR,
    ADJUST,
    FIREBASE_CRASHLYTICS,
    BRAZE,
}
