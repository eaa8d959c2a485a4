package app.onboarding2

sealed interface AccountEvent {
    /**
     * Carries the onboarding step to move to.
     */
    data class NavigateToStep(val step: OnboardingState) : AccountEvent

    data object Logout : AccountEvent
}
