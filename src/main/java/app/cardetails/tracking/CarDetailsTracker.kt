/*
 * Builds analytics event and screen names for the car details flow and passes them to the injected
 * AnalyticsTracker. Button clicks go to trackEvent and page views go to trackScreen. Every name
 * starts with the shared page prefix, then an optional sub-page segment, then the action. The
 * class keeps no state of its own.
 */
package app.cardetails.tracking

import analytics.tracking.AnalyticsTracker

class CarDetailsTracker(
    private val analyticsTracker: AnalyticsTracker
) {
    /**
     * These segments are joined with underscores into fixed names, so changing one renames every
     * event built from it.
     */
    companion object {
        private const val pageName = "car_details"
        private const val valuePage = "page"
        private const val nameBrandPage = "brand"
        private const val nameModelPage = "model"
        private const val nameColorPage = "color"
        private const val nameMotorizationPage = "motorization"
        private const val nameLicencePlatePage = "licence_plate"
    }

    fun trackCompanyCarButtonClick() {
        // Sends "car_details_company_car_button_click".
        analyticsTracker.trackEvent("${pageName}_company_car_button_click")
    }

    // Modify
    fun trackModifyClick() {
        analyticsTracker.trackEvent("${pageName}_modify_button_click")
    }

    fun trackDeleteClick() {
        analyticsTracker.trackEvent("${pageName}_delete_button_click")
    }

    fun trackLicencePlateSkipClick() {
        // Sub-page events put the sub-page between the prefix and the action, e.g.
        // "car_details_licence_plate_skip_button_click".
        analyticsTracker.trackEvent("${pageName}_${nameLicencePlatePage}_skip_button_click")
    }

    fun trackLicencePlateSaveButtonClick() {
        analyticsTracker.trackEvent("${pageName}_${nameLicencePlatePage}_save_button_click")
    }

    fun trackBrandSelectClick() {
        analyticsTracker.trackEvent("${pageName}_${nameBrandPage}_select_button_click")
    }

    fun trackColorSelectClick() {
        analyticsTracker.trackEvent("${pageName}_${nameColorPage}_select_button_click")
    }

    fun trackModelSelectClick() {
        analyticsTracker.trackEvent("${pageName}_${nameModelPage}_select_button_click")
    }

    fun trackMotorizationSelectClick() {
        analyticsTracker.trackEvent("${pageName}_${nameMotorizationPage}_select_button_click")
    }

    fun trackMotorizationSkipClick() {
        analyticsTracker.trackEvent("${pageName}_${nameMotorizationPage}_skip_button_click")
    }

    // page view
    fun trackPageView() {
        // Screen names end in "_page_view"; this one yields "car_details_page_view".
        analyticsTracker.trackScreen("${pageName}_${valuePage}_view")
    }

    fun trackBrandPageView() {
        // A sub-page view puts the sub-page before "page", e.g. "car_details_brand_page_view".
        analyticsTracker.trackScreen("${pageName}_${nameBrandPage}_${valuePage}_view")
    }

    fun trackColorPageView() {
        analyticsTracker.trackScreen("${pageName}_${nameColorPage}_${valuePage}_view")
    }

    fun trackModelPageView() {
        analyticsTracker.trackScreen("${pageName}_${nameModelPage}_${valuePage}_view")
    }

    fun trackMotorizationPageView() {
        analyticsTracker.trackScreen("${pageName}_${nameMotorizationPage}_${valuePage}_view")
    }

    fun trackLicencePlatePageView() {
        analyticsTracker.trackScreen("${pageName}_${nameLicencePlatePage}_${valuePage}_view")
    }
}
