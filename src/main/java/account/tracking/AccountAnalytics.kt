/*
 * Sends one fixed analytics event per screen action through the injected reporter, all under the
 * "Profile" category. Each method returns whatever trackEvent returns. No state is kept between
 * calls.
 */
package account.tracking

import app.analytics.AnalyticsReporter

/** The account screens' analytics: personal information (identity check, company) and account deletion. */
class AccountAnalytics(private val analyticsReporter: AnalyticsReporter) {
    fun trackIdentityVerificationClick() = analyticsReporter.trackEvent("Profile", "Identity Verification Clicked")

    fun trackCompanyAffiliationCheckIcon() = analyticsReporter.trackEvent("Profile", "Company Affiliation Check Shown")

    fun trackCompanyAffiliationVerifyClick() = analyticsReporter.trackEvent("Profile", "Company Affiliation Verify Clicked")

    fun trackDeleteUserAccountViewEvent() = analyticsReporter.trackEvent("Profile", "Delete Account Viewed")
}
