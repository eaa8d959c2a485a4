/*
 * Reports the planning itinerary page as a screen view and the validate button as an event, each
 * under a fixed name.
 */
package planning.analytics2

import analytics.tracking.AnalyticsTracker

class PlanningAnalytics(private val analyticsTracker: AnalyticsTracker) {

    fun trackPageView() {
        analyticsTracker.trackScreen(PAGE_VIEW_NAME)
    }

    fun trackValidateClick() {
        analyticsTracker.trackEvent(VALIDATE_BUTTON_NAME)
    }

    private companion object {
        private const val PAGE_VIEW_NAME = "planning_publication_itinerary_page_view"
        private const val VALIDATE_BUTTON_NAME = "planning_publication_itinerary_validate_button_click"
    }
}
