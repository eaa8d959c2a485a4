/*
 * Declares the callbacks a lanriNo list screen calls on user actions: fetching pending requests,
 * pickup, completion, map, time and route changes, round trips, creation and confirmed-trip
 * display.
 */
package planning.viewmodel

import com.syleto.squirrel.base.item.model.Action
import com.syleto.squirrel.common.model.RoundTrip
import com.syleto.squirrel.common.model.LanriNo
import com.syleto.squirrel.common.model.TripRequest

interface LanriNoListener {
  fun getPendingRequest()
  fun declarePickupAction(lanriNoId: String, tripRequest: TripRequest)
  fun completeTripRequest(lanriNo: LanriNo)
  fun openMap(lanriNoId: String)
  /**
   * Unlike changeItemTimeRequest, this variant also receives a Long id alongside the lanriNo.
   */
  fun changeItemTime(lanriNo: LanriNo, id: Long)
  fun changeItemTimeRequest(lanriNo: LanriNo)
  fun onNewTripBannerClicked()
  fun createLanriNo(lanriNo: LanriNo, isDriving: Boolean)
  fun showConfirmedTripRequestListOrDetails(
    lanriNo: LanriNo,
    actionsList: Set<Action>,
  )
  fun updateRouteRequest(routeUpdateRequest: LanriNoRef<LanriNo>)
  fun requestTripRouteChange(lanriNo: LanriNo)
  fun onRoundTripRequest(roundTrip: RoundTrip)
}
