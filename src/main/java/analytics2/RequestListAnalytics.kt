/*
 * Sends request-list screen views to the tracker and picks a driver or passenger screen name from
 * the flag; every method here calls trackScreen, none trackEvent.
 */
package analytics2

import analytics.tracking.AnalyticsTracker

class RequestListAnalytics(private val analyticsTracker: AnalyticsTracker){
    fun trackEvent(tag: String){
        analyticsTracker.trackScreen(tag)
    }

    fun trackRequestList(isDriverPerspective: Boolean){
        val action = if(isDriverPerspective){"confirmed_request_list_as_driver"} else "confirmed_request_list_as_passenger"
        analyticsTracker.trackScreen(action)
    }

    fun trackOrderRequestList(){
        analyticsTracker.trackScreen("order_request_list")
    }

}
