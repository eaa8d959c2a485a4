/*
 * Describes the phone number input as loading, failed with a string-resource error, or ready with
 * country choices.
 */
package app.onboarding2

import androidx.annotation.StringRes

internal sealed interface PhoneNumberState {

    data class Error(
        @StringRes val errorMessageResId: Int,
    ) : PhoneNumberState

    data object Progress : PhoneNumberState

    /**
     * Each edited number is passed to onPhoneNumberChange.
     */
    data class Success(
        val supportedCountries: List<SupportedCountryUiModel>,
        val preselectedCountry: SupportedCountryUiModel,
        val onPhoneNumberChange: (String) -> Unit,
    ) : PhoneNumberState
}
