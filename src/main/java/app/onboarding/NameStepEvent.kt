/*
 * Closed set of one-off events for the name step: an error, dismiss, reset, a move to a given
 * OnboardingStep, or an invalid form with optional per-field messages.
 */
package app.onboarding

import app.carpooling.bonus.OnboardingStep

sealed interface NameStepEvent {

    data class Error(val errorMessage: Int) : NameStepEvent

    object DismissEvent : NameStepEvent

    data class NavigateToNextStep(val nextStep: OnboardingStep) : NameStepEvent

    object ResetEvent : NameStepEvent

    data class InvalidForm(
        val errorMessage: String,
        val firstNameErrorMessage: String?,
        val lastNameErrorMessage: String?
    ) : NameStepEvent
}
