package app.onboarding

import app.carpooling.bonus.OnboardingStep

sealed interface EntryPointSubmissionUiState {
    data object Loading : EntryPointSubmissionUiState
    data class Error(val message: Int) : EntryPointSubmissionUiState
    data object InvalidAuthToken : EntryPointSubmissionUiState
    data class Success(val step: OnboardingStep) : EntryPointSubmissionUiState
}
