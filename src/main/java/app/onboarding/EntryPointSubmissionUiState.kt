/*
 * States of submitting the entry point: loading, an error given as a message id, an invalid auth
 * token, or the next step.
 */
package app.onboarding

import app.carpooling.bonus.OnboardingStep

sealed interface EntryPointSubmissionUiState {
    data object Loading : EntryPointSubmissionUiState
    data class Error(val errorMessage: Int) : EntryPointSubmissionUiState
    data object InvalidAuthToken : EntryPointSubmissionUiState
    data class Success(val nextStep: OnboardingStep) : EntryPointSubmissionUiState
}
