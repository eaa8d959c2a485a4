package app.onboarding2

import androidx.annotation.StringRes

/**
 * States of the driving-mode step's submission: sending, the next step to open, an error to show,
 * or a signed-out user handed to the maintenance navigator.
 */
sealed interface DrivingModeSubmissionUiState {
    data object Loading : DrivingModeSubmissionUiState
    data object Maintenance : DrivingModeSubmissionUiState
    data class NavigateToStep(val step: OnboardingState) : DrivingModeSubmissionUiState
    data class ShowError(@StringRes val messageRes: Int) : DrivingModeSubmissionUiState
}
