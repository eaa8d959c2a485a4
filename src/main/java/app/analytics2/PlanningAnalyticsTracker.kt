/*
 * Turns each planning-screen interaction into a call with a fixed name on the injected
 * AnalyticsTracker, and keeps no state between calls. Most methods send one trackEvent. The home
 * page view and trackTag go through trackScreen instead, and two methods use trackCategoryEvent
 * with a category and an action. The strings are literals with mixed casing, so renaming one
 * changes the key that is recorded.
 */
package app.analytics2

import analytics.tracking.AnalyticsTracker

class PlanningAnalyticsTracker(
    private val analyticsTracker: AnalyticsTracker
) {
    fun trackSearchSeeResultsButtonClick() {
        analyticsTracker.trackEvent("planning_search_see_results_button_click")
    }

    fun trackPlanningHomePageView() {
        // This is recorded as a screen view, not an event, unlike the button clicks around it.
        analyticsTracker.trackScreen("planning_home_page_view")
    }

    fun trackQuickstartNewMembersButtonClick() {
        analyticsTracker.trackEvent("quickstart_home_page_new_members_button_click")
    }

    fun trackQuickstartInviteClick() {
        analyticsTracker.trackEvent("quickstart_home_page_invite_button_click")
    }

    fun trackCalendarButtonClick() {
        // One tap sends two records: an upper-case event key, then a Home/Calendar Button category
        // event. Removing either line drops that record for every calendar click.
        analyticsTracker.trackEvent("PLANNING_CALENDAR_BUTTON")
        analyticsTracker.trackCategoryEvent("Home", "Calendar Button")
    }

    fun trackTripModifyNoTrip() {
        analyticsTracker.trackEvent("PLANNING_TRIP_MODIFY_NO_TRIP")
    }

    fun trackEscDashboardBannerClick() {
        analyticsTracker.trackEvent("esc_dashboard_banner_button_click")
    }

    fun trackVignetteIdNeededMandatoryBannerClick() {
        analyticsTracker.trackEvent("vignette_IDneeded_mandatory_banner_button_click")
    }

    fun trackVignetteIdNeededOptionalBannerClick() {
        analyticsTracker.trackEvent("vignette_IDneeded_optional_banner_button_click")
    }

    fun trackPendingRequestButtonClick() {
        analyticsTracker.trackEvent("planning_pending_request_button_click")
    }

    fun trackReferralBannerClick() {
        analyticsTracker.trackEvent("referral_banner_button_click")
    }

    /**
     * This sends the super_driver banner key. The method name does not appear in the key, so
     * search by the string when tracing this event.
     */
    fun trackTelbeLorBannerClick() {
        analyticsTracker.trackEvent("super_driver_banner_button_click")
    }

    fun trackPublicationHomeButtonClick() {
        analyticsTracker.trackEvent("planning_publication_home_publication_button_click")
    }

    fun trackPendingRequestBannerClick() {
        analyticsTracker.trackEvent("pending_request_banner_button_click")
    }

    /**
     * Tracks a screen view named by [tag].
     */
    fun trackTag(tag: String) {
        analyticsTracker.trackScreen(tag)
    }

    fun trackDeclarePickupPlanning() {
        analyticsTracker.trackEvent("declare_pickup_planning")
    }

    /**
     * This uses only the category form, so no plain event key is sent for this request.
     */
    fun trackCompleteTripRequestRequested() {
        analyticsTracker.trackCategoryEvent("Trip Instance", "Complete Trip Request Requested")
    }

    /**
     * This sends delete_trip_instance. The method name and the key differ, so search by the key
     * string when tracing this event.
     */
    fun trackDeleteLanriNo() {
        analyticsTracker.trackEvent("delete_trip_instance")
    }

    fun trackModifyInstanceSeeItineraryClick() {
        analyticsTracker.trackEvent("planning_modify_instance_see_itinerary_button_click")
    }

    fun trackModifyInstanceButtonClick() {
        analyticsTracker.trackEvent("planning_modify_instance_button_click")
    }

    fun trackModifyInstanceCancelClick() {
        analyticsTracker.trackEvent("planning_modify_instance_cancel_button_click")
    }

    fun trackModifyInstanceModifyTimeClick() {
        analyticsTracker.trackEvent("planning_modify_instance_modify_time_button_click")
    }

    fun trackModifyInstanceModifyItineraryClick() {
        analyticsTracker.trackEvent("planning_modify_instance_modify_itinerary_button_click")
    }

    /**
     * The driver and passenger switches share one event name and differ only in the mode
     * parameter. Reports must split on mode driver or passenger to tell them apart.
     */
    fun trackModifyInstanceSwitchToDriver() {
        analyticsTracker.trackEvent(
            "planning_modify_instance_switch_mode_button_click",
            mapOf("mode" to "driver")
        )
    }

    fun trackModifyInstanceSwitchToPassenger() {
        analyticsTracker.trackEvent(
            "planning_modify_instance_switch_mode_button_click",
            mapOf("mode" to "passenger")
        )
    }

    fun trackModifyInstanceActivateClick() {
        analyticsTracker.trackEvent("planning_modify_instance_activate_instance_button_click")
    }

    fun trackModifyInstanceDeactivateClick() {
        analyticsTracker.trackEvent("planning_modify_instance_deactivate_instance_button_click")
    }

    fun trackBannerCompanyAffiliation() {
        analyticsTracker.trackEvent("planning_banner_company_affiliation")
    }

    /**
     * These two keys match the ones LeaveNowTracker sends through AnalyticsReporter.trackEventKey,
     * but here they go through AnalyticsTracker.trackEvent instead.
     */
    fun trackMenuLeaveNow() {
        analyticsTracker.trackEvent("menu_leave_now")
    }

    fun trackPlanningLeaveNow() {
        analyticsTracker.trackEvent("planning_leave_now")
    }

    companion object
}
