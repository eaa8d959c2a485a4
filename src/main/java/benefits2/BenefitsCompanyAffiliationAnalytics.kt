/*
 * Reports two benefits-affiliation interactions to the tracker: a learn-more button click as an
 * event and the screen view, each under a fixed name.
 */
package benefits2

import analytics.tracking.AnalyticsTracker

class BenefitsCompanyAffiliationAnalytics(private val analyticsTracker: AnalyticsTracker) {

    fun trackLearnMoreClicked() {
        analyticsTracker.trackEvent("benefits_company_affiliation_learn_more_button")
    }

    fun trackCompanyAffiliationViewed() {
        analyticsTracker.trackScreen("benefits_company_affiliation")
    }
}
