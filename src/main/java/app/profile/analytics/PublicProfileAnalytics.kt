/*
 * Sends public profile analytics: the page view as a screen, and message or call taps as plain
 * events.
 */
package app.profile.analytics

import analytics.tracking.AnalyticsTracker

class PublicProfileAnalytics(private val analyticsTracker: AnalyticsTracker) {

    fun trackMessageTapped() = analyticsTracker.trackEvent("public_profile_message")

    fun trackCallTapped() = analyticsTracker.trackEvent("public_profile_call")

    fun trackPageView() = analyticsTracker.trackScreen("public_profile_page_view")
}
