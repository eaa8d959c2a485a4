/*
 * Contract for handling trip requests, confirmed trip requests and LanriNo instances by
 * identifier. It also shows or performs trip summary actions drawn from a list of
 * TripSummaryActionsEnum.
 */
package app.tripdetails.meetingpoint

import com.syleto.squirrel.common.model.LanriNo
import com.syleto.squirrel.common.model.TripRequest
import com.syleto.squirrel.common.model.TripRequestScreenAction
import com.syleto.squirrel.common.model.TripSummaryActionsEnum

/**
 * Results of request and trip instance handling are reported through the supplied
 * LanriNoUpdateListener.
 */
interface TripRequestActionsHandler {

  fun handleTripRequest(tripRequestUuid: String, isDriving: Boolean, output: LanriNoUpdateListener)

  /**
   * Works like handleTripRequest but also receives the count of confirmed requests.
   */
  fun handleConfirmedTripRequest(tripRequestUuid: String, isDriving: Boolean, output: LanriNoUpdateListener, confirmedRequestsCount: Int)

  fun handleLanriNo(lanriNoId: String, isDriving: Boolean, output: LanriNoUpdateListener, confirmedRequestsCount: Int)

  fun showActions(tripRequest: TripRequest, actionsList: List<TripSummaryActionsEnum>)

  /**
   * Gets the chosen screen action together with the full list of summary actions.
   */
  fun performAction(
    lanriNo: LanriNo,
    action: TripRequestScreenAction,
    isDriving: Boolean,
    actionsList: List<TripSummaryActionsEnum>
  )
}
