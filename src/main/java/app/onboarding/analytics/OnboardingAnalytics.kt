/*
 * Reports onboarding and dashboard screens and clicks to an AnalyticsTracker under fixed event
 * names. Page views go through trackScreen and button clicks through trackEvent, with each
 * dedicated method passing one private constant. trackEvent forwards any name the caller supplies
 * without changing it. trackNextStep is the only method that branches: it looks at the step about
 * to be shown and either emits a typed completion event or reuses the signature page view.
 */
package app.onboarding.analytics

import app.analytics.events.CarpoolAndConsentEvent
import app.carpooling.bonus.OnboardingStep
import analytics.tracking.AnalyticsTracker

 class OnboardingAnalytics(private val analyticsTracker: AnalyticsTracker
) {

    fun trackWelcomePageView() {
        analyticsTracker.trackScreen(ONBOARDING_WELCOME_PAGE_VIEW_EVENT)
    }

    fun trackAddressPageView() {
        analyticsTracker.trackScreen(ONBOARDING_ADDRESS_PAGE_VIEW_EVENT)
    }

    fun trackCarpoolBonusExplanationClick() {
        analyticsTracker.trackEvent(EVENT_CARPOOL_BONUS_EXPLANATION_BUTTON_CLICK)
    }
    fun trackNamePageView() {
        analyticsTracker.trackScreen(NAME_PAGE_VIEW_EVENT)
    }

    fun trackWelcomeValidationClick() {
        analyticsTracker.trackEvent(WELCOME_VALIDATION_BUTTON_CLICK)
    }

    fun trackNameValidationClick() {
        analyticsTracker.trackEvent(NAME_VALIDATION_BUTTON_CLICK)
    }

    fun trackAddressValidationClick() {
        analyticsTracker.trackEvent(ADDRESS_VALIDATION_BUTTON_CLICK)
    }

    fun trackDrivingLicenseValidationClick() {
        analyticsTracker.trackEvent(DRIVING_LICENSE_VALIDATION_BUTTON_CLICK)
    }

    fun trackSignatureWebviewPageView() {
        analyticsTracker.trackScreen(ONBOARDING_SIGNATURE_SCREEN_VIEW_EVENT)
    }

    fun trackSuccessPageView() {
        analyticsTracker.trackScreen(ONBOARDING_SUCCESS_PAGE_VIEW_EVENT)
    }

    fun trackReceiveMoneyClick() {
        analyticsTracker.trackEvent(SUCCESS_PAGE_RECEIVE_MONEY_BUTTON_CLICK)
    }

    fun trackLaterClick() {
        analyticsTracker.trackEvent(SUCCESS_PAGE_LATER_BUTTON_CLICK)
    }


    fun trackDrivingLicenseOnboardingPageView() {
        analyticsTracker.trackScreen(DRIVING_LICENSE_ONBOARDING_PAGE_VIEW_EVENT)
    }

    fun trackDashboardPageView() {
        analyticsTracker.trackScreen(DASHBOARD_PAGE_VIEW_EVENT)
    }

    /**
     * Both voucher names are reported through trackScreen, the same call used for page views.
     */
    fun trackVoucherRequestedSuccess() {
        analyticsTracker.trackScreen(EVENT_VOUCHER_REQUESTED_SUCCESS)
    }

    fun trackVoucherType() {
        analyticsTracker.trackScreen(EVENT_VOUCHER_TYPE)
    }

    /**
     * Passes the caller's name through unchanged, for events that have no dedicated method here.
     */
    fun trackEvent(eventName: String) {
        analyticsTracker.trackEvent(eventName)
    }

    /**
     * Emits the completion event when the next step is the success step,
     * or tracks the signature screen when it is the signature step.
     */
    fun trackNextStep(nextStep: OnboardingStep) {
        // Any step other than SuccessOnboarding or Signature records nothing. The success branch
        // uses emit with a typed CarpoolAndConsentEvent instead of a name string, so it is the
        // only event here whose name is not set in this class.
        if (nextStep is OnboardingStep.SuccessOnboarding) {
            analyticsTracker.emit(CarpoolAndConsentEvent.EnergySavingCertificatesOnboardingCompleted)
        } else if (nextStep is OnboardingStep.Signature) {
            trackSignatureWebviewPageView()
        }
    }


    /**
     * These strings are the names the tracker receives, so renaming a string changes what is
     * reported, while the constant names can change freely. The object is private, so callers
     * reach the strings only through the methods above.
     */
    private companion object {
        const val ONBOARDING_WELCOME_PAGE_VIEW_EVENT =
            "esc_onboarding_welcome_page_view"
        const val ONBOARDING_ADDRESS_PAGE_VIEW_EVENT =
            "esc_onboarding_address_page_view"
        const val EVENT_CARPOOL_BONUS_EXPLANATION_BUTTON_CLICK =
            "esc_dashboard_carpool_bonus_explanation_button_click"
        const val DASHBOARD_PAGE_VIEW_EVENT =
            "esc_dashboard_page_view"
        /**
         * This screen name is also sent by trackNextStep when the next step is Signature.
         */
        const val ONBOARDING_SIGNATURE_SCREEN_VIEW_EVENT =
            "esc_signature_webview_page_view"
        const val DRIVING_LICENSE_ONBOARDING_PAGE_VIEW_EVENT =
            "esc_dashboard_driving_license_onboarding_page_view"
        const val DRIVING_LICENSE_VALIDATION_BUTTON_CLICK =
            "esc_dashboard_driving_license_validation_button_click"
        const val ONBOARDING_SUCCESS_PAGE_VIEW_EVENT =
            "esc_onboarding_success_page_view"
        const val SUCCESS_PAGE_RECEIVE_MONEY_BUTTON_CLICK =
            "esc_onboarding_success_page_receive_money_button_click"
        const val SUCCESS_PAGE_LATER_BUTTON_CLICK =
            "esc_onboarding_success_page_later_button_click"
        const val WELCOME_VALIDATION_BUTTON_CLICK =
            "esc_onboarding_welcome_validation_button_click"
        const val NAME_VALIDATION_BUTTON_CLICK =
            "esc_onboarding_name_validation_button_click"
        const val ADDRESS_VALIDATION_BUTTON_CLICK =
            "esc_onboarding_address_validation_button_click"
        const val EVENT_VOUCHER_REQUESTED_SUCCESS = "esc_voucher_requested_success"
        const val EVENT_VOUCHER_TYPE = "esc_voucher_type"
        const val NAME_PAGE_VIEW_EVENT = "esc_onboarding_name_page_view"

    }

}
