/*
 * Turns each planning-screen interaction into one call on the injected AnalyticsTracker, with a
 * fixed event name and no parameters. Page views go through trackScreen and taps go through
 * trackEvent, so a new event sent through the wrong method is filed under the other kind. Names
 * start with planning_, then modification or publication for the two flows, then the screen and
 * the action. The class keeps no state and enforces no call order, so callers decide when each
 * method fires.
 */
package planning.analytics

import analytics.tracking.AnalyticsTracker

/**
 * Tracks page views and button clicks of the planning screens.
 */
class PlanningAnalytics(private val analyticsTracker: AnalyticsTracker) {

    /**
     * Modification-flow taps use the planning_modification_ prefix, which keeps them apart from
     * the publication flow's events for similar actions.
     */
    fun trackChangeHomeButtonClick() {
        analyticsTracker.trackEvent("planning_modification_change_home_button_click")
    }

    fun trackChangeWorkButtonClick() {
        analyticsTracker.trackEvent("planning_modification_change_work_button_click")
    }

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

    /**
     * Hour and day changes get different names in the modification flow and in publication
     * schedule details, so each flow is counted on its own.
     */
    fun trackModificationHourChangeClick() {
        analyticsTracker.trackEvent("planning_modification_hour_change_click")
    }

    fun trackPublicationScheduleDetailsHourClick() {
        analyticsTracker.trackEvent("planning_publication_schedule_details_hour_click")
    }

    fun trackModificationDayChangeClick() {
        analyticsTracker.trackEvent("planning_modification_day_change_click")
    }

    fun trackPublicationScheduleDetailsDayClick() {
        analyticsTracker.trackEvent("planning_publication_schedule_details_day_click")
    }

    fun trackPublicationScheduleDetailsBackClick() {
        analyticsTracker.trackEvent("planning_publication_schedule_details_back_click")
    }

    fun trackModificationSaveClick() {
        analyticsTracker.trackEvent("planning_modification_save_click")
    }

    fun trackPublicationScheduleDetailsValidateClick() {
        analyticsTracker.trackEvent("planning_publication_schedule_details_validate_click")
    }

    fun trackModificationProfileClick() {
        analyticsTracker.trackEvent("planning_modification_profile_click")
    }

    /**
     * Deactivate and activate are two separate events rather than one toggle event that carries a
     * state.
     */
    fun trackModificationDeactivateClick() {
        analyticsTracker.trackEvent("planning_modification_deactivate_click")
    }

    fun trackModificationActivateClick() {
        analyticsTracker.trackEvent("planning_modification_activate_click")
    }

    fun trackModificationPageView() {
        analyticsTracker.trackScreen("planning_modification_page_view")
    }

    /**
     * This is a screen view, sent through trackScreen, even though the method name ends in Event.
     */
    fun trackPlanningPublicationAddressScreenViewEvent() {
        analyticsTracker.trackScreen("planning_publication_address_page_view")
    }

    /**
     * The event name contains input_click, but the method name has no Input in it.
     */
    fun trackPublicationAddressHomeClick() {
        analyticsTracker.trackEvent("planning_publication_address_home_input_click")
    }

    fun trackPublicationAddressWorkClick() {
        analyticsTracker.trackEvent("planning_publication_address_work_input_click")
    }

    fun trackPublicationAddressHomeResultClick() {
        analyticsTracker.trackEvent("planning_publication_address_home_result_click")
    }

    /**
     * The sent name has no input part, which matches the home result event, even though the method
     * name contains Input.
     */
    fun trackPublicationAddressWorkInputResultClick() {
        analyticsTracker.trackEvent("planning_publication_address_work_result_click")
    }

    fun trackPublicationScheduleDetailsPageView() {
        analyticsTracker.trackScreen("planning_publication_schedule_details_page_view")
    }

    // The simplified schedule (one departure and one return time for every day).
    fun trackPlanningPublicationScheduleOverviewScreenViewEvent() {
        analyticsTracker.trackScreen("planning_publication_schedule_overview_page_view")
    }

    fun trackPublicationScheduleHomeClick() {
        analyticsTracker.trackEvent("planning_publication_schedule_home_click")
    }

    fun trackPublicationScheduleWorkClick() {
        analyticsTracker.trackEvent("planning_publication_schedule_work_click")
    }

    /**
     * Validation on the overview schedule is a separate event from the schedule details validate
     * click.
     */
    fun trackPublicationScheduleValidateClick() {
        analyticsTracker.trackEvent("planning_publication_schedule_validate_click")
    }
}
