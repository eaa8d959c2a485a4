/*
 * Reports blocked-users list views and unblock clicks to the analytics tracker, as a screen view
 * and as a categorized event.
 */
package app.blockedusers

import analytics.tracking.AnalyticsTracker

class BlockedUsersTracker(
    private val analyticsTracker: AnalyticsTracker
) {
    fun trackBlockedUsersListViewed() {
        analyticsTracker.trackScreen("blocked_user_list")
    }

    fun trackUnblockClicked() {
        analyticsTracker.trackCategoryEvent("Blocked Users List", "Unblock User")
    }
}
