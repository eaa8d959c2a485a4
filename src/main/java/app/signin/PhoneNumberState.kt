package app.signin

import androidx.annotation.StringRes
import text.TextResource

/**
 * States of the phone number step. Success holds what the screen renders and reports each edit
 * through onPhoneNumberChange; the nullable country and number may be absent.
 */
internal sealed interface PhoneNumberState {
    /**
     * @param prefilledPhoneNumber If not null, it can be displayed directly.
     * @param preselectedCountry If not null, it can be selected directly.
     */
    data class Success(
        val title: TextResource,
        val supportedCountries: List<SupportedCountryUiModel>,
        val preselectedCountry: SupportedCountryUiModel?,
        val prefilledPhoneNumber: String?,
        val description: String,
        val onPhoneNumberChange: (String) -> Unit,
    ) : PhoneNumberState

    /**
     * An error has occurred.
     *
     * @param errorMessageResId Message to show to the user.
     */
    data class Error(@StringRes val errorMessageResId: Int) : PhoneNumberState

    /**
     * The authentication token is invalid.
     */
    data object InvalidAuthToken : PhoneNumberState

    /**
     * Loading operation.
     */
    data object Progress : PhoneNumberState
}
