/*
 * Navigation outcomes: advance to a given onboarding step, or return to the entry point.
 */
package app.onboarding

import app.carpooling.bonus.OnboardingStep

internal sealed interface NavigationEvent {
    data class NavigateToNextStep(val nextStep: OnboardingStep) : NavigationEvent
    data object NavigateBackToEntryPoint : NavigationEvent
}
