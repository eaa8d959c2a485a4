/*
 * Forwards fixed messaging analytics names to AnalyticsTracker, with no input and no state, so
 * calls can come in any order. Click methods go through trackEvent and page-view methods through
 * trackScreen, each sending one constant name. The names are grouped by thread kind (b2b, b2g,
 * daily, quickstart), plus two with no kind.
 */
package chat.tracking

import analytics.tracking.AnalyticsTracker

class MessagingAnalytics(private val analyticsTracker: AnalyticsTracker) {

    fun trackCampaignButtonClick() {
        analyticsTracker.trackEvent("messages_b2b_thread_campaign_button_click")
    }

    /**
     * Despite its unprefixed method name, this sends the b2b click name;
     * trackThreadButtonClickGeneric is the one that sends the name with no thread kind.
     */
    fun trackThreadButtonClick() {
        analyticsTracker.trackEvent("messages_b2b_thread_button_click")
    }

    fun trackB2bThreadPageView() {
        analyticsTracker.trackScreen("messages_b2b_thread_page_view")
    }

    fun trackB2gCampaignButtonClick() {
        analyticsTracker.trackEvent("messages_b2g_thread_campaign_button_click")
    }

    fun trackB2gThreadButtonClick() {
        analyticsTracker.trackEvent("messages_b2g_thread_button_click")
    }

    fun trackB2gThreadPageView() {
        analyticsTracker.trackScreen("messages_b2g_thread_page_view")
    }

    fun trackDailyCampaignButtonClick() {
        analyticsTracker.trackEvent("messages_daily_thread_campaign_button_click")
    }

    fun trackDailyThreadButtonClick() {
        analyticsTracker.trackEvent("messages_daily_thread_button_click")
    }

    fun trackDailyThreadPageView() {
        analyticsTracker.trackScreen("messages_daily_thread_page_view")
    }

    fun trackThreadButtonClickGeneric() {
        analyticsTracker.trackEvent("messages_thread_button_click")
    }

    fun trackPageView() {
        analyticsTracker.trackScreen("messages_page_view")
    }

    fun trackQuickstartThreadButtonClick() {
        analyticsTracker.trackEvent("quickstart_messaging_thread_button_click")
    }
}
