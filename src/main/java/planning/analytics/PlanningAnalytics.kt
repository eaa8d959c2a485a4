package planning.analytics

import analytics.tracking.AnalyticsTracker

/**
 * Tracks page views and button clicks of the planning screens.
 */
class PlanningAnalytics(private val analyticsTracker: AnalyticsTracker) {

    /**
     * Button clicks go through trackCTA and page views through trackScreen; keep that split when
     * adding events.
     */
    fun trackChangeHomeButtonClick() {
        analyticsTracker.trackEvent("planning_modification_change_home_button_click")
    }

    fun trackChangeWorkButtonClick() {
        analyticsTracker.trackEvent("planning_modification_change_work_button_click")
    }

    /**
     * Page view, so it is sent as a screen, not a CTA.
     */
    fun trackPublicationProfilePageView() {
        analyticsTracker.trackScreen("planning_publication_profile_page_view")
    }

    fun trackPublicationProfileButtonClick() {
        analyticsTracker.trackEvent("planning_publication_profile_button_click")
    }

    fun trackPublicationIntroPageView() {
        analyticsTracker.trackScreen("planning_publication_intro_page_view")
    }

    fun trackPublicationIntroContinueClick() {
        analyticsTracker.trackEvent("planning_publication_intro_continue_button_click")
    }

    fun trackPublicationScheduleDetailsButtonClick() {
        analyticsTracker.trackEvent("planning_publication_schedule_details_button_click")
    }
}
