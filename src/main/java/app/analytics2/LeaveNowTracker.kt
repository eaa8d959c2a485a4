/*
 * Sends each of three leave-now taps, from planning, menu and trip request, to the injected
 * AnalyticsReporter as one fixed event key.
 */
package app.analytics2

import app.analytics.AnalyticsReporter

class LeaveNowTracker(
    private val eventTrackerManager: AnalyticsReporter
) {
    fun trackPlanningLeaveNow() {
        eventTrackerManager.trackEventKey("planning_leave_now")
    }

    fun trackMenuLeaveNow() {
        eventTrackerManager.trackEventKey("menu_leave_now")
    }

    fun trackTripRequestLeaveNow() {
        eventTrackerManager.trackEventKey("trip_request_leave_now")
    }
}
