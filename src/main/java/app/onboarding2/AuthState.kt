/*
 * Closed set of outcomes an authentication step can report, so an exhaustive `when` must handle
 * every case, including loading and invalid-token states.
 */
package app.onboarding2

import app.carpool.model.OnboardingStep
import com.syleto.squirrel.android.quickstart.presentation.ui.contact.MultiplePhoneNumbersFragment

sealed interface AuthState {
    data object NewPhoneNumber : AuthState
    data class PhoneNumberChoice(val navInput: MultiplePhoneNumbersFragment.Input) : AuthState
    /**
     * Holds a string resource id, while InvalidQuickStart holds the message text itself.
     */
    data class Error(val errorMessageResId: Int) : AuthState
    data class InvalidQuickStart(val errorMessage: String) : AuthState
    data object InvalidAuthToken : AuthState
    data object Loading : AuthState
    data class Success(val step: OnboardingStep) : AuthState
}
