package app.onboarding2

sealed interface AccountEvent {
    /**
     * Carries the onboarding step to move to.
     */
    data class NavigateToStep(val step: OnboardingState) : AccountEvent

    data object Logout : AccountEvent

    /**
     * Shows or hides the step's loader.
     */
    data class Loading(val isLoading: Boolean) : AccountEvent
}
