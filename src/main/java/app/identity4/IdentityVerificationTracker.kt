/*
 * Maps each identity verification UI moment to a fixed analytics name. Screen views go through
 * trackScreen and button clicks through trackEvent on the injected AnalyticsTracker. The class
 * holds no state besides that tracker, so its methods can be called in any order. The document
 * type choices share one event name and differ only in an "identity document type" property. The
 * IDneeded and Identity_check vignettes put mandatory versus optional into the event name itself.
 */
package app.identity4

import analytics.tracking.AnalyticsTracker

class IdentityVerificationTracker(private val analyticsTracker: AnalyticsTracker) {

    fun trackIdCheckConfirmation() {
        analyticsTracker.trackScreen("id_check_confirmation")
    }

    fun trackNameValidationButtonClick() {
        analyticsTracker.trackEvent("identity_verification_name_validation_button_click")
    }

    fun trackDocumentTypePageView() {
        analyticsTracker.trackScreen("identity_verification_document_type_page_view")
    }

    fun trackSuccessPageView() {
        analyticsTracker.trackScreen("identity_verification_success_page_view")
    }

    /**
     * All four document type methods (driving license, identity card, passport and residence
     * permit) send this same event name, so reports must split them by the property value.
     */
    fun trackDrivingLicenseSelected() {
        analyticsTracker.trackEvent(
            eventName = "identity_verification_document_type_button_click",
            properties = mapOf("identity document type" to "driving license")
        )
    }

    fun trackIdentityCardSelected() {
        analyticsTracker.trackEvent(
            eventName = "identity_verification_document_type_button_click",
            properties = mapOf("identity document type" to "identity card")
        )
    }

    /**
     * isMandatory picks between two fixed names: true sends the LimitReached continue event and
     * false sends the lessThan20 one. The page view and later-click methods below use the same
     * switch.
     */
    fun trackIdNeededContinueClick(isMandatory: Boolean) {
        analyticsTracker.trackEvent(
            if (isMandatory) "vignette_IDneeded_mandatory_LimitReached_continue_button_click"
            else "vignette_IDneeded_optional_lessThan20_continue_button_click"
        )
    }

    fun trackIdNeededPageView(isMandatory: Boolean) {
        analyticsTracker.trackScreen(
            if (isMandatory) "vignette_IDneeded_mandatory_LimitReached_page_view"
            else "vignette_IDneeded_optional_lessThan20_page_view"
        )
    }

    fun trackIdNeededLaterClick(isMandatory: Boolean) {
        analyticsTracker.trackEvent(
            if (isMandatory) "vignette_IDneeded_mandatory_LimitReached_later_button_click"
            else "vignette_IDneeded_optional_lessThan20_later_button_click"
        )
    }

    /**
     * Identity_check uses a separate method for each variant instead of a flag: these two are
     * mandatory, and the two after them are optional.
     */
    fun trackIdentityCheckContinueClick() {
        analyticsTracker.trackEvent("vignette_Identity_check_mandatory_notConfirmedYet_continue_button_click")
    }

    fun trackIdentityCheckPageView() {
        analyticsTracker.trackScreen("vignette_Identity_check_mandatory_notConfirmedYet_page_view")
    }

    fun trackOptionalIdentityCheckContinueClick() {
        analyticsTracker.trackEvent("vignette_Identity_check_optional_notConfirmedYet_continue_button_click")
    }

    fun trackOptionalIdentityCheckPageView() {
        analyticsTracker.trackScreen("vignette_Identity_check_optional_notConfirmedYet_page_view")
    }

    fun trackPassportSelected() {
        analyticsTracker.trackEvent(
            eventName = "identity_verification_document_type_button_click",
            properties = mapOf("identity document type" to "passport")
        )
    }

    fun trackResidencePermitSelected() {
        analyticsTracker.trackEvent(
            eventName = "identity_verification_document_type_button_click",
            properties = mapOf("identity document type" to "residence permit")
        )
    }

    /**
     * A plain screen view with no properties, so the cause of the error is not recorded here.
     */
    fun trackErrorView() {
        analyticsTracker.trackScreen("identity_verification_error_view")
    }

    fun trackNamePageView() {
        analyticsTracker.trackScreen("identity_verification_name_page_view")
    }

    companion object
}
