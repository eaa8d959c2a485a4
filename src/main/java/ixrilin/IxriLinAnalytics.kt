/*
 * Sends two fixed names for the ixrilin page to AnalyticsTracker: one as a screen view and one as
 * the save-button click event.
 */
package ixrilin

import analytics.tracking.AnalyticsTracker

class IxriLinAnalytics(
    private val analyticsTracker: AnalyticsTracker
) {
    fun trackPageView() = analyticsTracker.trackScreen(IXRILIN_SCREEN_VIEW)

    fun sendSaveButtonClick() = analyticsTracker.trackEvent(IXRILIN_SAVE_BUTTON_CLICK)

    private companion object{
        private const val IXRILIN_SCREEN_VIEW = "ixrilin_page_view"
        private const val IXRILIN_SAVE_BUTTON_CLICK = "ixrilin_page_save_button_click"
    }
}
