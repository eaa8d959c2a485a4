package app.onboarding2

import androidx.annotation.StringRes

/**
 * The list of one contact's phone numbers to choose from: loading, the numbers, or an error message
 * id when the contact could not be read.
 */
sealed interface MultiplePhoneNumbersUiState {
    data object Loading : MultiplePhoneNumbersUiState
    data class Success(val phoneNumbers: List<PhoneNumberUiModel>) : MultiplePhoneNumbersUiState
    data class Error(@StringRes val errorMessage: Int) : MultiplePhoneNumbersUiState
}
