/*
 * Closed set of states for the onboarding flow; because the interface is sealed, an exhaustive
 * when over it must handle every variant, and its data objects and classes compare by value.
 */
package app.onboarding2

import app.identitycheck.AddPaymentContract.AddPaymentInput
import app.identitycheck.IdentityCheckRoute.PendingIdentityCheckInput

sealed interface OnboardingState {

    data object None : OnboardingState

    /**
     * Each variant from here through Success holds only the carpooler id, so two instances of one
     * step are equal exactly when their ids match.
     */
    data class CarpoolerAvailabilities(val carpoolerId: String) : OnboardingState

    data class DrivingModeSelection(val carpoolerId: String) : OnboardingState

    data class DepartureDateTimeSelection(val carpoolerId: String) : OnboardingState

    data class PickupSelection(val carpoolerId: String) : OnboardingState

    data class DropOffSelection(val carpoolerId: String) : OnboardingState

    data class Summary(val carpoolerId: String) : OnboardingState

    data class Success(val carpoolerId: String) : OnboardingState

    data object EscOnboarding : OnboardingState

    data class PendingIdentityCheck(val navigationInput: PendingIdentityCheckInput) : OnboardingState

    data class IdentityCheckOnboarding(val navigationInput: AddPaymentInput) : OnboardingState

    data object CreditCardSetup : OnboardingState

    data class Error(val errorMessageResId: Int) : OnboardingState
}
