/*
 * Defines the closed set of actions the planning screen can emit. Each action is either a
 * parameterless object or a data class carrying the values it needs. Because the interface is
 * sealed, a `when` over it can be exhaustive, so adding a case makes every such `when` handle it.
 */
package app.carpool.quickstart

import carpooling.flow.EnergySavingCertificatesContract
import com.syleto.squirrel.android.planning.presentation.actions.model.ShowRegisterCreditCardAction
import com.syleto.squirrel.common.model.IsDriving
import com.syleto.squirrel.common.model.LanriNo
import com.syleto.squirrel.common.model.TripRequest
import trip.navigation.EditTripScheduleContract

sealed interface PlanningAction {

    data class TripRequestDetails(
        val tripRequest: TripRequest
    ) : PlanningAction

    data object RequestLocationPermission : PlanningAction

    data class Esc(
        val input: EnergySavingCertificatesContract.Input
    ) : PlanningAction

    /**
     * CreateTripRequests and OneShot carry the same two field types, so a handler can only tell
     * them apart by their class.
     */
    data class CreateTripRequests(
        val lanriNo: LanriNo,
        val isDriving: IsDriving
    ) : PlanningAction

    data object Logout : PlanningAction

    /**
     * passengerPhotoLocation is nullable, so whoever handles this action must cover the case where
     * no photo location is given.
     */
    data class TripCancelledByPassenger(
        val title: String,
        val description: String,
        val passengerPhotoLocation: String?
    ) : PlanningAction

    data class RegisterCreditCard(
        val title: String,
        val description: String,
        val step: ShowRegisterCreditCardAction.Step
    ) : PlanningAction

    /**
     * isDriving here is a plain Boolean, while other actions use IsDriving, and nothing checks
     * that nbrOfMissedRequests is positive.
     */
    data class MissedRequests(
        val coRiderFirstName: String,
        val coRiderPhotoLocation: String?,
        val nbrOfMissedRequests: Int,
        val isDriving: Boolean
    ) : PlanningAction

    data class EditSchedule(
        val input: EditTripScheduleContract.NavigationInput
    ) : PlanningAction

    data class OneShot(
        val lanriNo: LanriNo,
        val isDriving: IsDriving
    ) : PlanningAction

    data class Error(
        val errorMessageResId: Int
    ) : PlanningAction

    data object OnBoardingTripSetup : PlanningAction

    data object OpenIdentityCheckDocumentCapture : PlanningAction

    data object OpenIdentityCheckSuccess : PlanningAction

    data object RegisterProfilePicture : PlanningAction

    data object OpenReferral : PlanningAction

    data object OpenCompanyAffiliationScheme : PlanningAction

    data object OpenTalmeRio : PlanningAction
}
