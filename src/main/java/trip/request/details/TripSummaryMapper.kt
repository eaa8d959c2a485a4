/*
 * Converts a TripSummary from the common model into the TripRequestDetailsUiModel that the other
 * mappers and the details section read. It maps the summary's state enum to a request state,
 * builds the displayed user as a Carpooler, and copies the remaining fields. The route built from
 * the summary is stored as fallbackRoute.
 */
package trip.request.details

import com.syleto.squirrel.common.model.TripSummary
import com.syleto.squirrel.common.model.TripSummaryState
import com.syleto.squirrel.common.model.User
import com.syleto.squirrel.common.model.buildRoute

class TripSummaryMapper {

    fun map(tripSummary: TripSummary): TripRequestDetailsUiModel {
        // This when covers the enum without an else, so a new TripSummaryState fails to compile
        // here. ACCEPTED becomes ConfirmedState holding confirmedRequestsCount, while COMPLETED
        // becomes AcceptedState, for which TripRequestInfoMapper disables the user location on the
        // map.
        val state: TripRequestDetailsUiModel.TripRequestState = when (tripSummary.state) {
            TripSummaryState.PENDING ->
                TripRequestDetailsUiModel.TripRequestState.PendingState
            TripSummaryState.ACCEPTED ->
                TripRequestDetailsUiModel.TripRequestState.ConfirmedState(
                        tripSummary.confirmedRequestsCount)
            TripSummaryState.COMPLETED ->
                TripRequestDetailsUiModel.TripRequestState.AcceptedState
            TripSummaryState.CANCELLED ->
                TripRequestDetailsUiModel.TripRequestState.CancelledState
            TripSummaryState.TIMEOUT ->
                TripRequestDetailsUiModel.TripRequestState.ExpiredState
        }

        // The displayed user gets the same isDriving() result that the model stores, so
        // Carpooler.isDriving and the model's isDriving agree.
        val carpooler = mapUser(tripSummary.userToDisplay, tripSummary.isDriving())

        // isDriving takes the same isDriving() value. The section uses it to choose between
        // driving and passenger items. companyName and cancelledReasonThemeRes are null
        // when the user has no company or there is no cancel reason.
        return TripRequestDetailsUiModel(
                isDriving = tripSummary.isDriving(),
                isIdentityVerified = tripSummary.isIdentityVerified,
                isTelbeLor = tripSummary.isTelbeLor,
                showCancelTripRequestButton = tripSummary.showCancelTripRequestButton,
                showEditPickup = tripSummary.showEditPickUpMeetingPoint,
                showEditDropoff = tripSummary.showEditDropOffMeetingPoint,
                state = state,
                payment = tripSummary.payment,
                carpooler = carpooler,
                arrivalAddress = tripSummary.arrivalAddress,
                departureAddress = tripSummary.departureAddress,
                pickupMeetingPoint = tripSummary.pickupMeetingPoint,
                dropoffMeetingPoint = tripSummary.dropoffMeetingPoint,
                pickupOrDepartureDateTime = tripSummary.pickupOrDepartureDateTime,
                dropoffDateTime = tripSummary.dropoffDateTime,
                fallbackRoute = tripSummary.buildRoute(),
                cancelledReasonThemeRes = tripSummary.cancelledReason?.themeRes,
                companyName = tripSummary.userToDisplay.company?.displayName,
                lanriNoId = tripSummary.lanriNoId,
                tripRequestUuid = tripSummary.requestUuid,
                userComments = tripSummary.userComments
        )
    }

    /**
     * The arguments are positional, so their order has to follow the Carpooler constructor.
     * hasPhoneNumber comes from the user's own check, not from the phoneNumber value passed beside
     * it.
     */
    private fun mapUser(user: User, isDriving: Boolean) = TripRequestDetailsUiModel.Carpooler(
        user.uuid,
        user.firstName,
        user.photoLocation,
        user.chatEnabled,
        user.phoneNumber,
        user.hasPhoneNumber(),
        isDriving,
        user.telbeLor,
        user.isIdentityVerified
    )
}
