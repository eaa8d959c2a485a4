/*
 * Sends the settings analytics: a screen view for the main page and a click event for the wallet
 * button.
 */
package settings3

import analytics.tracking.AnalyticsTracker

class SettingsAnalyticsTracker(
    private val analyticsTracker: AnalyticsTracker
) {
    fun trackMainPageView() {
        analyticsTracker.trackScreen(screenName = "settings_main_page_view")
    }

    fun trackWalletButtonClick() {
        analyticsTracker.trackEvent(eventName = "settings_main_page_wallet_button_click")
    }
}
