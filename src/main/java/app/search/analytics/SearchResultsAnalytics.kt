package app.search.analytics

import analytics.tracking.AnalyticsTracker

/**
 * The search results' analytics. Event and screen names are the reported identifiers. Renaming
 * them changes what gets tracked.
 */
class SearchResultsAnalytics(private val analyticsTracker: AnalyticsTracker) {
    fun trackSearchResultsScreenViewEvent() {
        analyticsTracker.trackScreen("search_results")
    }

    fun trackCompanyAffiliationBannerClick() {
        analyticsTracker.trackEvent("search_results_company_affiliation_banner")
    }

    fun trackIdNeededMandatoryBannerClick() {
        analyticsTracker.trackEvent("search_results_id_needed_mandatory_banner")
    }

    fun trackIdNeededOptionalBannerClick() {
        analyticsTracker.trackEvent("search_results_id_needed_optional_banner")
    }
}
