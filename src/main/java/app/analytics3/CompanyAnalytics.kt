/*
 * Forwards company-profile user actions to the injected tracker under fixed names. Page and screen
 * views go through trackScreen, and button clicks go through trackEvent. Each method makes exactly
 * one tracker call and keeps no state of its own.
 */
package app.analytics3

import analytics.tracking.AnalyticsTracker

class CompanyAnalytics(
    private val analyticsTracker: AnalyticsTracker,
) {
    fun trackHowToAffiliateView() {
        analyticsTracker.trackScreen("company_how_to_affiliate_view")
    }

    fun trackBecomePartnerClick() {
        analyticsTracker.trackEvent("personal_info_company_become_partner_button")
    }

    fun trackDeleteCompanyClick() {
        analyticsTracker.trackEvent("personal_info_company_delete_company_button")
    }

    fun trackModifyCompanyClick() {
        analyticsTracker.trackEvent("personal_info_company_modify_company_button")
    }

    fun trackSelectCompanyClick() {
        analyticsTracker.trackEvent("personal_info_company_select_button")
    }

    fun trackEditPageView() {
        analyticsTracker.trackScreen("profile_company_edit_page")
    }

    fun trackSearchPageView() {
        analyticsTracker.trackScreen("profile_company_search_page")
    }
}
