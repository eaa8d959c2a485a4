/*
 * Records the price details page as a screen through the injected AnalyticsTracker.
 */
package pricedetails.analytics

import analytics.tracking.AnalyticsTracker

class PriceDetailsAnalytics(private val analyticsTracker: AnalyticsTracker) {

    fun trackPriceDetailsPageView() {
        analyticsTracker.trackScreen("price_details_page_view")
    }
}
