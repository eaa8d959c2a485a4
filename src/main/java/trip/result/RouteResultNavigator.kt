/*
 * Lists the screens a route result can lead to: schedule, too far, too close, or not routable.
 */
package trip.result

import com.syleto.squirrel.common.model.LocationRestrictions

interface RouteResultNavigator {
    fun showTripSchedule()
    fun showTooFarResult(screenName: String, locationRestrictions: LocationRestrictions)
    fun showTooCloseResult(screenName: String, locationRestrictions: LocationRestrictions)
    fun showNotRoutable()
}
