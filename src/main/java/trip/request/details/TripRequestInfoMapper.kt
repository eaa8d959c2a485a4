/*
 * Turns a details model into the trip summary model. It copies the carpooler's name, role and
 * driving flag, along with the addresses, meeting points and times, and derives whether the map
 * shows the user's location.
 */
package trip.request.details

import app.tripsummary.TripSummaryUiModel

class TripRequestInfoMapper {
    fun map(model: TripRequestDetailsUiModel) = TripSummaryUiModel(
            isUserLocationOnMapEnabled = when (model.state) {
                is TripRequestDetailsUiModel.TripRequestState.ConfirmedState,
                TripRequestDetailsUiModel.TripRequestState.CancelledState,
                TripRequestDetailsUiModel.TripRequestState.PendingState -> true
                TripRequestDetailsUiModel.TripRequestState.AcceptedState,
                TripRequestDetailsUiModel.TripRequestState.ExpiredState -> false
            },
            stateStringRes = model.stateStringRes,
            roleIconRes = model.carpooler.roleIconRes,
            firstName = model.carpooler.firstName,
            isDriving = model.carpooler.isDriving,
            departureAddress = model.departureAddress,
            pickupMeetingPoint = model.pickupMeetingPoint,
            pickupOrDepartureDateTime = model.pickupOrDepartureDateTime,
            dropoffMeetingPoint = model.dropoffMeetingPoint,
            arrivalAddress = model.arrivalAddress,
            dropoffDateTime = model.dropoffDateTime
    )
}
