package app.onboarding2

import androidx.annotation.StringRes
import app.carpool.model.OnboardingStep

/**
 * States of sending the contact's phone number to the quick start (the phone-number form and the
 * choice among a contact's numbers): a message id for a plain error, the server's own text for an
 * invalid quick start, and the next onboarding step on success.
 */
sealed interface PhoneNumberSubmissionUiState {
    data object Progress : PhoneNumberSubmissionUiState
    data class Error(@StringRes val errorMessageResId: Int) : PhoneNumberSubmissionUiState
    data object InvalidAuthToken : PhoneNumberSubmissionUiState
    data class InvalidQuickstart(val errorMessage: String) : PhoneNumberSubmissionUiState
    data class Success(val nextStep: OnboardingStep) : PhoneNumberSubmissionUiState
}
