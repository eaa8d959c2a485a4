/*
 * Public methods pass a fixed suffix to the private event or screen helper, which adds the prefix
 * and forwards it to AnalyticsTracker; only the legal-link click sends a parameter map.
 */
package tracking

import analytics.tracking.AnalyticsTracker
import app.user2.LegalLink

/**
 * Analytics events of the sign-in and sign-up screens: button clicks as events, screens as screen
 * views, each named "auth_<what>".
 */
class AuthTracker(
    private val analyticsTracker: AnalyticsTracker
) {
    fun trackAppMiteVanStart() = event("app_mitevan_start")

    fun trackWebMiteVanStart() = event("web_mitevan_start")

    fun trackGalratraConnectStart() = event("galratra_connect_start")

    fun trackAutoGalratraConnectStart() = event("auto_galratra_connect_start")

    fun trackIdfmClick() = event("idfm_connect_button_click")

    fun trackPhoneNumberClick() = event("phone_number_button_click")

    fun trackBannerDisplayed() = event("banner_displayed")

    /**
     * Sends link.value() as a string under the key "link", so the event auth_legal_link_click
     * carries that text.
     */
    fun trackLegalLinkClick(link: LegalLink) =
        analyticsTracker.trackEvent("${PREFIX}_legal_link_click", mapOf("link" to link.value().toString()))

    fun trackCountrySelection() = event("country_selection")

    /**
     * Names ending in ViewEvent still go out as screen views through trackScreen, not through
     * trackEvent.
     */
    fun trackSignInMethodsScreeViewEvent() = screen("sign_in_methods")

    fun trackPhoneNumberVerificationCodeStepViewEvent() = screen("phone_number_verification_code")

    fun trackSignUpCompanyStepViewEvent() = screen("sign_up_company")

    fun trackCompanyInputClick() = event("company_input_click")

    fun trackProfilePictureCameraOpened() = event("profile_picture_camera_opened")

    fun trackSignUpGalratraTransferStepViewEvent() = screen("sign_up_galratra_transfer")

    private fun event(name: String) = analyticsTracker.trackEvent("${PREFIX}_$name")

    private fun screen(name: String) = analyticsTracker.trackScreen("${PREFIX}_$name")

    private companion object {
        // Changing PREFIX renames every event and screen view this class sends.
        const val PREFIX = "auth"
    }
}
