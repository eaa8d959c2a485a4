/*
 * Sends fixed Altetro names to the injected AnalyticsTracker: opening Altetro Connect from the
 * menu goes as an event, while the hub and the pass explanation go as screens.
 */
package altetro.analytics

import analytics.tracking.AnalyticsTracker

class AltetroAnalytics(private val analyticsTracker: AnalyticsTracker) {

    fun trackOpenAltetroConnectFromMenu() {
        analyticsTracker.trackEvent("open_altetro_connect_from_menu")
    }

    fun trackAltetroHub() {
        analyticsTracker.trackScreen("altetro_hub")
    }

    fun trackAddAltetroPassExplanation() {
        analyticsTracker.trackScreen("add_altetro_pass_explanation")
    }
}
