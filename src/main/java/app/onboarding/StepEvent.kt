/*
 * Step outcomes: dismissal, an integer-coded error, emptiness, or moving to a given next step.
 */
package app.onboarding

import app.carpooling.bonus.OnboardingStep

internal sealed interface StepEvent {
    object StepDismiss : StepEvent

    data class Error(val errorMessage: Int) : StepEvent

    object StepEmpty : StepEvent

    data class NavigateToNextStep(val nextStep: OnboardingStep) : StepEvent
}
