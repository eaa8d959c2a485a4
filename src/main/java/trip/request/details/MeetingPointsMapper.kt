/*
 * Copies a details model's meeting points, their edit flags and state string, in constructor
 * order, into the summary item model that RouteItemFactory receives as details.
 */
package trip.request.details

import payment.userui.TripSummaryItemUiModel

class MeetingPointsMapper {
    fun map(model: TripRequestDetailsUiModel) = TripSummaryItemUiModel(
            model.pickupMeetingPoint,
            model.dropoffMeetingPoint,
            model.isShowEditPickUp,
            model.isShowEditDropoff,
            model.stateStringRes
    )
}
