/*
 * Builds the data holder used to change a trip request's pickup or drop-off meeting point. Both
 * holders carry the same uuid, role icon, driving flag and state string, and they differ only in
 * which meeting point and MeetingPointType they take.
 */
package trip.request.details

import app.tripdetails.meetingpoint.ChangeMeetingPointDataHolder
import app.tripdetails.meetingpoint.MeetingPointType

fun TripRequestDetailsUiModel.toDropOffItem(): ChangeMeetingPointDataHolder {
	return dropOffItem()
}

fun TripRequestDetailsUiModel.toPickupItem(): ChangeMeetingPointDataHolder {
	return pickupItem()
}

private fun TripRequestDetailsUiModel.dropOffItem(): ChangeMeetingPointDataHolder {
	return ChangeMeetingPointDataHolder(
			tripRequestUuid,
			dropoffMeetingPoint,
			carpooler.roleIconRes,
			isDriving,
			stateStringRes,
			MeetingPointType.DROP_OFF
	)
}

private fun TripRequestDetailsUiModel.pickupItem(): ChangeMeetingPointDataHolder {
	return ChangeMeetingPointDataHolder(
			tripRequestUuid,
			pickupMeetingPoint,
			carpooler.roleIconRes,
			isDriving,
			stateStringRes,
			MeetingPointType.PICKUP
	)
}
