/*
 * Defines the closed set of actions the planning code can emit, each variant carrying only the
 * data needed for its case. Because the interface is sealed, a when over these actions can cover
 * every case without an else branch, and adding a variant makes such a when fail to compile until
 * it handles the new case.
 */
package app.planning.action

import carpooling.flow.EnergySavingCertificatesContract
import com.syleto.squirrel.android.planning.presentation.actions.model.ShowRegisterCreditCardAction
import com.syleto.squirrel.common.model.User

sealed interface PlanningAction {
  data class RegisterCreditCard(
      val title: String,
      val description: String,
      val step: ShowRegisterCreditCardAction.Step
  ) : PlanningAction

  data class MissedRequests(
      val corider: User,
      val nbrOfMissedRequests: Int,
      val driving: Boolean
  ) : PlanningAction

  data object RequestLocationPermission : PlanningAction {
    override fun toString(): String {
      return "RequestLocationPermission"
    }
  }

  data object RegisterProfilePicture : PlanningAction {
    override fun toString(): String {
      return "RegisterProfilePicture"
    }
  }

  /**
   * The custom toString labels this variant Esc rather than EscFlow, so logs show
   * Esc(escFlowInput=...) while equality and copy stay the generated data-class ones.
   */
  data class EscFlow(val escFlowInput: EnergySavingCertificatesContract.Input) : PlanningAction {
    override fun toString(): String {
      return "Esc(escFlowInput=$escFlowInput)"
    }
  }

  /**
   * photoLocation is nullable, so consumers must handle a cancellation that has no photo.
   */
  data class TripRequestCancelledByPassenger(
      val title: String,
      val description: String,
      val photoLocation: String?
  ) : PlanningAction
}
