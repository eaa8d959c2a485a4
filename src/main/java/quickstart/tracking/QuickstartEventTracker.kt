/*
 * Turns quickstart-flow UI moments into analytics calls on an injected AnalyticsTracker, each
 * method sending one fixed or looked-up name. Page and error displays go through trackScreen,
 * while button clicks and state changes go through trackEvent. Methods that receive a name at
 * runtime pass it through a private lookup that swaps known error tags for their error-view event
 * names before sending. No state changes after construction, so methods can be called in any order
 * and any number of times, and each call sends one record.
 */
package quickstart.tracking

import analytics.tracking.AnalyticsTracker

/**
 * Every method forwards to the single tracker passed in; this class adds naming and the error-tag
 * lookup but does no batching, deduplication or filtering, so a repeated call produces a repeated
 * record.
 */
class QuickstartEventTracker constructor(private val tracker: AnalyticsTracker) {

    // Error tags with a dedicated error view event; any other name is tracked unchanged.
    private fun resolveEventName(name: String) =
        errorViewEvents[name] ?: name

    /**
     * Keys are exact, case-sensitive strings, so a near miss falls through unchanged. Values do
     * not follow one pattern (the trip_full_drvr key maps to a name ending full_trip_error_view),
     * so new entries must be written out here rather than derived. Example:
     * quickstart_error_max_distance is sent as quickstart_max_distance_error_view, while
     * quickstart_summary_page_view has no entry and is sent as is.
     */
    private val errorViewEvents = mapOf(
        "quickstart_error_sender_psgr_trip_limit_drvr" to "quickstart_sender_psgr_trip_limit_drvr_error_view",
        "quickstart_error_sender_drvr_trip_limit_psgr" to "quickstart_sender_drvr_trip_limit_psgr_error_view",
        "quickstart_error_sender_psgr_booked_trip_same_time" to "quickstart_sender_psgr_booked_trip_same_time_error_view",
        "quickstart_error_sender_drvr_trip_limit_drvr" to "quickstart_sender_drvr_trip_limit_drvr_error_view",
        "quickstart_error_sender_drvr_trip_full_drvr" to "quickstart_sender_drvr_full_trip_error_view",
        "quickstart_invalid_phone_number_error" to "quickstart_contact_list_invalid_phone_number_error_view",
        "quickstart_error_max_distance" to "quickstart_max_distance_error_view",
        "quickstart_error_min_distance" to "quickstart_min_distance_error_view",
        "quickstart_error_sender_psgr_trip_limit_psgr" to "quickstart_sender_psgr_trip_limit_psgr_error_view",
    )

    /**
     * Screen displays use trackScreen and clicks use trackEvent; keep that split when adding
     * methods so a new name lands in the same call as its siblings.
     */
    fun trackDrivingModePageView() {
        tracker.trackScreen("quickstart_driving_mode_page_view")
    }

    fun trackDrivingModeDriverButtonClick() {
        tracker.trackEvent("quickstart_driving_mode_driver_button_click")
    }

    fun trackDrivingModePassengerButtonClick() {
        tracker.trackEvent("quickstart_driving_mode_passenger_button_click")
    }

    fun trackContactListSearchClick() {
        tracker.trackEvent("quickstart_contact_list_search_click")
    }

    fun trackContactListPageView() {
        tracker.trackScreen("quickstart_contact_list_page_view")
    }

    fun trackContactPhoneNumberPageView() {
        tracker.trackScreen("quickstart_contact_phone_number_page_view")
    }

    fun trackMultiplePhoneNumbersSelectionPageView() {
        tracker.trackScreen("quickstart_multiple_phone_numbers_selection_page_view")
    }

    fun trackContactListContactSelectionClick() {
        tracker.trackEvent("quickstart_contact_list_contact_selection_click")
    }

    fun trackMultiplePhoneNumbersSelectionClick() {
        tracker.trackEvent("quickstart_multiple_phone_numbers_selection_click")
    }

    fun trackContactListAuthorizeButtonClick() {
        tracker.trackEvent("quickstart_contact_list_authorize_button_click")
    }

    /**
     * Location error screens are sent under fixed names and never pass through the error-tag
     * lookup.
     */
    fun trackPreciseLocationRequiredErrorView() {
        tracker.trackScreen("quickstart_precise_location_required_error_view")
    }

    fun trackPhoneLocationDisabledErrorView() {
        tracker.trackScreen("quickstart_phone_location_disabled_error_view")
    }

    fun trackContactPhoneNumberCountrySelectionClick() {
        tracker.trackEvent("quickstart_contact_phone_number_country_selection_click")
    }

    fun trackContactPhoneNumberContinueButtonClick() {
        tracker.trackEvent("quickstart_contact_phone_number_continue_button_click")
    }

    fun trackContactListPhoneNumberButtonClick() {
        tracker.trackEvent("quickstart_contact_list_phone_number_button_click")
    }

    fun trackPickupPageView() {
        tracker.trackScreen("quickstart_pickup_page_view")
    }

    fun trackPickupCurrentLocationButtonClick() {
        tracker.trackEvent("quickstart_pickup_current_location_button_click")
    }

    fun trackDropoffPageView() {
        tracker.trackScreen("quickstart_dropoff_page_view")
    }

    fun trackDropoffCurrentLocationButtonClick() {
        tracker.trackEvent("quickstart_dropoff_current_location_button_click")
    }

    fun trackVagueAddressErrorView() {
        tracker.trackScreen("quickstart_vague_address_error_view")
    }

    fun trackUnfindableAddressErrorView() {
        tracker.trackScreen("quickstart_unfindable_address_error_view")
    }

    fun trackChooseTimePageView() {
        tracker.trackScreen("quickstart_choose_time_page_view")
    }

    fun trackSummaryPageView() {
        tracker.trackScreen("quickstart_summary_page_view")
    }

    fun trackSummaryTimeButtonClick() {
        tracker.trackEvent("quickstart_summary_time_button_click")
    }

    fun trackSummaryPickupButtonClick() {
        tracker.trackEvent("quickstart_summary_pickup_button_click")
    }

    fun trackSummaryDropoffButtonClick() {
        tracker.trackEvent("quickstart_summary_dropoff_button_click")
    }

    fun trackSummarySendRequestButtonClick() {
        tracker.trackEvent("quickstart_summary_send_request_button_click")
    }

    fun trackSummaryClosePageButtonClick() {
        tracker.trackEvent("quickstart_summary_close_page_button_click")
    }

    fun trackSummaryDrivingModeButtonClick() {
        tracker.trackEvent("quickstart_summary_driving_mode_button_click")
    }

    fun trackSummarySwitchMpButtonClick() {
        tracker.trackEvent("quickstart_summary_switch_mp_button_click")
    }

    fun trackSummaryPriceDetailsButtonClick() {
        tracker.trackEvent("quickstart_summary_price_details_button_click")
    }

    fun trackChooseTimeContinueButtonClick() {
        tracker.trackEvent("quickstart_choose_time_continue_button_click")
    }

    fun trackChooseTimeMyCarpoolersButtonClick() {
        tracker.trackEvent("quickstart_choose_time_mycarpoolers_button_click")
    }

    /**
     * This and the next three methods share one body: each resolves the given name through
     * errorViewEvents and sends it with trackScreen, so the same string passed to any of them
     * records the same screen. An empty or unknown string is sent unchanged.
     */
    fun trackScreenView(screenViewEventName: String) {
        tracker.trackScreen(resolveEventName(screenViewEventName))
    }

    fun trackErrorTagView(errorTag: String) {
        tracker.trackScreen(resolveEventName(errorTag))
    }

    fun trackErrorView(errorTag: String) {
        tracker.trackScreen(resolveEventName(errorTag))
    }

    fun trackViewEvent(viewEventName: String) {
        tracker.trackScreen(resolveEventName(viewEventName))
    }

    /**
     * Sent as a plain event with no time value attached, so only the fact of a change is recorded.
     */
    fun trackTimeModified() {
        tracker.trackEvent("quickstart_time_modified")
    }

    fun trackPickupSuggestionButtonClick() {
        tracker.trackEvent("quickstart_pickup_suggestion_button_click")
    }

    fun trackDropoffSuggestionButtonClick() {
        tracker.trackEvent("quickstart_dropoff_suggestion_button_click")
    }

    /**
     * These success-page names carry no quickstart_ prefix; the page view below marks its flow
     * with a property, but this click carries none.
     */
    fun trackRequestSentSuccessPageOkButtonClick() {
        tracker.trackEvent("request_sent_success_page_ok_button_click")
    }

    /**
     * The only call here that passes properties; the map adds flow=quickstart to the shared
     * success-page view.
     */
    fun trackRequestSentSuccessPageView() {
        tracker.trackScreen("request_sent_success_page_view", mapOf("flow" to "quickstart"))
    }

    /**
     * These two names do not end in _click like most other click events, so match them exactly
     * when querying.
     */
    fun trackMyCarpoolersErrorContactButton() {
        tracker.trackEvent("quickstart_mycarpoolers_error_contact_button")
    }

    fun trackMyCarpoolersErrorSwitchModeButton() {
        tracker.trackEvent("quickstart_mycarpoolers_error_switch_mode_button")
    }
}
