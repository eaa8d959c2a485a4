/*
 * Models the one-off outcomes of the address form step as a closed set, so a `when` over it must
 * cover every case.
 */
package app.onboarding

import androidx.annotation.StringRes
import app.carpooling.bonus.OnboardingStep

sealed interface AddressStepEvent {
    object Idle : AddressStepEvent
    object Done : AddressStepEvent
    data class NavigateToNextStep(val nextStep: OnboardingStep) : AddressStepEvent
    /**
     * Carries one overall message plus a nullable message for each address field, so any field can
     * be left without its own message.
     */
    data class InvalidForm(
        val errorMessage: String,
        val streetErrorMessage: String?,
        val additionalStreetInfoErrorMessage: String?,
        val cityErrorMessage: String?,
        val zipCodeErrorMessage: String?,
        val countryErrorMessage: String?,
    ) : AddressStepEvent
    /**
     * Unlike InvalidForm, this message is a string resource id rather than text.
     */
    data class Error(@StringRes val errorMessage: Int): AddressStepEvent
}
