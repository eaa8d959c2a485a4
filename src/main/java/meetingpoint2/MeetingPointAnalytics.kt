package meetingpoint2

import analytics.tracking.AnalyticsTracker

/**
 * Analytics for meeting point update feature.
 */
class MeetingPointAnalytics(
    private val analyticsTracker: AnalyticsTracker
) {

    /**
     * Tracks validation button click in meeting point changing page.
     */
    fun trackValidationButtonClick() {
        // This string is the event key, so changing it changes what gets recorded.
        analyticsTracker.trackEvent("change_meeting_point_validation_button_click")
    }

    /**
     * Tracks page view in meeting point changing feature.
     */
    fun trackPageView() {
        // Tracked as a screen rather than an event.
        analyticsTracker.trackScreen("change_meeting_point_page_view")
    }
}
