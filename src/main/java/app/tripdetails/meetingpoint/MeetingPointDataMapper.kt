/*
 * Extension functions that turn a TripRequest into a ChangeMeetingPointDataHolder for the pickup
 * or drop-off meeting point of its line.
 */
package app.tripdetails.meetingpoint

import com.syleto.squirrel.common.model.TripRequest
import com.syleto.squirrel.common.model.User

/**
 * Needs lanriNo and the other party to be set; the !! calls throw NullPointerException
 * otherwise.
 */
fun TripRequest.createPickupDataHolder(): ChangeMeetingPointDataHolder {
  return ChangeMeetingPointDataHolder(
    requestUuid = uuid,
    meetingPoint = requireLine.pickupMeetingPoint,
    photoLocation = getOtherUser().photoLocation,
    isDriving = lanriNo!!.isDriving(),
    mapThemeRes = state.themeRes,
    type = MeetingPointType.PICKUP
  )
}

/**
 * Has the same null requirements as createPickupDataHolder and differs only in using
 * dropoffMeetingPoint and DROP_OFF.
 */
fun TripRequest.createDropOffDataHolder(): ChangeMeetingPointDataHolder {
  return ChangeMeetingPointDataHolder(
    requestUuid = uuid,
    meetingPoint = requireLine.dropoffMeetingPoint,
    photoLocation = getOtherUser().photoLocation,
    isDriving = lanriNo!!.isDriving(),
    mapThemeRes = state.themeRes,
    type = MeetingPointType.DROP_OFF
  )
}

/**
 * If lanriNo is driving, the other party is the passenger; otherwise it is the driver, which must
 * then be non-null.
 */
private fun TripRequest.getOtherUser(): User {
  return if (lanriNo!!.isDriving()) passenger!! else driver!!
}
