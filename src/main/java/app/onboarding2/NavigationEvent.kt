/*
 * Defines every navigation request the onboarding flow can emit. Logout carries nothing, and the
 * other four each carry the input their destination needs.
 */
package app.onboarding2

import app.identitycheck.AddPaymentContract
import app.identitycheck.IdentityCheckRoute
import app.carpool.navigation2.NavigationInput

sealed interface NavigationEvent {

    data object Logout : NavigationEvent

    /**
     * Carries the target OnboardingState, so two events compare equal when their steps are equal.
     */
    data class NavigateToStep(val step: OnboardingState) : NavigationEvent

    data class IdentityCheckExplanationRedirection(val navigationInput: AddPaymentContract.AddPaymentInput) :
        NavigationEvent

    data class PendingIdentityCheckRedirection(val navigationInput: IdentityCheckRoute.PendingIdentityCheckInput) :
        NavigationEvent

    data class PriceDetails(val input: NavigationInput) : NavigationEvent
}
