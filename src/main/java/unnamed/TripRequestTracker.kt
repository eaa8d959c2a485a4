package unnamed

import analytics.tracking.AnalyticsTracker

/**
 * Event and screen names are the reported identifiers. Renaming them changes what gets tracked.
 */
class TripRequestTracker(private val analyticsTracker: AnalyticsTracker) {
    fun trackSearchResultsScreenViewEvent() {
        analyticsTracker.trackScreen("search_results")
    }

    fun trackCompanyAffiliationBannerClick() {
        analyticsTracker.trackEvent("search_results_company_affiliation_banner")
    }
}
