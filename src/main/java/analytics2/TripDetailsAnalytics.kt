/*
 * Sends trip-details analytics to one shared tracker: page views and caller-given tags go through
 * trackScreen, while each button or menu action sends its own fixed name through trackEvent.
 */
package analytics2

import analytics.tracking.AnalyticsTracker

class TripDetailsAnalytics(private val analyticsTracker: AnalyticsTracker) {
    fun trackPageView() {
        analyticsTracker.trackScreen("trip_details_page_view")
    }

    /**
     * The tag is passed on unchanged, so the caller must supply the full screen name.
     */
    fun trackScreen(tag: String) {
        analyticsTracker.trackScreen(tag)
    }

    // region button clicks
    fun trackCarpoolerProfileButtonClick() {
        analyticsTracker.trackEvent("trip_details_carpooler_profile_button_click")
    }

    fun trackInboxButtonClick() {
        analyticsTracker.trackEvent("trip_details_inbox_button_click")
    }

    fun trackPhoneButtonClick() {
        analyticsTracker.trackEvent("trip_details_phone_button_click")
    }

    fun trackBackButtonClick() {
        analyticsTracker.trackEvent("trip_details_back_button_click")
    }

    fun trackItineraryButtonClick() {
        analyticsTracker.trackEvent("trip_details_itinerary_button_click")
    }

    fun trackChangeMeetingPointButtonClick() {
        analyticsTracker.trackEvent("trip_details_change_meeting_point_button_click")
    }

    fun trackPriceDetailsButtonClick() {
        analyticsTracker.trackEvent("trip_details_price_details_button_click")
    }

    /**
     * This name and the next one have no trip_details_ prefix, so a match on that prefix will miss
     * them.
     */
    fun trackMenuLeaveNow() {
        analyticsTracker.trackEvent("menu_leave_now")
    }

    fun trackRequestLeaveNow() {
        analyticsTracker.trackEvent("trip_request_leave_now")
    }
}
