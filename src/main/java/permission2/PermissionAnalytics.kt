/*
 * Maps permission-screen interactions to fixed analytics names for the contact, location and
 * notification flows. Page displays go through trackScreen, button actions through trackEvent, and
 * the location request through trackCategoryEvent.
 */
package permission2

import analytics.tracking.AnalyticsTracker

class PermissionAnalytics(private val analyticsTracker: AnalyticsTracker) {

    fun trackQuickstartContactPermissionAuthorizeButton() {
        analyticsTracker.trackEvent("quickstart_contact_permission_authorize_button")
    }

    /**
     * Forwards any caller-supplied name unchanged, for events without a dedicated method.
     */
    fun trackEvent(eventName: String) {
        analyticsTracker.trackEvent(eventName)
    }

    fun trackQuickstartContactPermissionPage() {
        analyticsTracker.trackScreen("quickstart_contact_permission_page")
    }

    /**
     * Unlike the other methods, this one sends a category and action pair instead of a single
     * name.
     */
    fun trackLocationPermissionRequested() {
        analyticsTracker.trackCategoryEvent("Location Permission", "Permission Requested")
    }

    fun trackLocationPermission() {
        analyticsTracker.trackScreen("location_permission")
    }

    fun trackNotificationsPermissionRequest() {
        analyticsTracker.trackEvent("notifications_permission_request")
    }

    fun trackNotificationsPermission() {
        analyticsTracker.trackScreen("notifications_permission")
    }

    fun trackNotificationsPermissionSkip() {
        analyticsTracker.trackEvent("notifications_permission_skip")
    }
}
