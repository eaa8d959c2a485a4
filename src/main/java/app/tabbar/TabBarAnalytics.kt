/*
 * Reports tab bar clicks and app-update prompt events to analytics. Button clicks go to
 * AnalyticsTracker as single event names, while update events go to AnalyticsReporter with the
 * "System" category and an action label.
 */
package app.tabbar

import analytics.tracking.AnalyticsTracker
import app.analytics.AnalyticsReporter

class TabBarAnalytics(
    private val analyticsTracker: AnalyticsTracker,
    private val eventTrackerManager: AnalyticsReporter
) {
    fun onMessageButtonClick() {
        analyticsTracker.trackEvent("tabbar_message_button_click")
    }

    fun onPlanningButtonClick() {
        analyticsTracker.trackEvent("tabbar_planning_button_click")
    }

    fun onSettingsButtonClick() {
        analyticsTracker.trackEvent("tabbar_settings_button_click")
    }

    /**
     * An empty companion object still lets extensions be declared on TabBarAnalytics.Companion.
     */
    companion object

    fun onUpdateLater()
    {
        eventTrackerManager.trackEvent("System", "Update Later")
    }

    fun onUpdateAppDisplay()
    {
        eventTrackerManager.trackEvent("System", "Update App Display")
    }

    fun onUpdateNow()
    {
        eventTrackerManager.trackEvent("System", "Update Now")
    }
}
