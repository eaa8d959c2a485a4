package app.signup

import app.user2.SupportedCountry
import phone.number.PhoneNumberValidator

/**
 * A null country or number returns Invalid without calling the validator. Only country.code is
 * passed to it.
 */
class PhoneNumberInputValidator(
    private val phoneNumberValidator: PhoneNumberValidator
) {

    sealed interface PhoneNumberValidationResult {
        data object Invalid : PhoneNumberValidationResult

        /**
         * These echo the inputs unchanged, so the number is not normalised here.
         */
        data class Valid(
            val validCountry: SupportedCountry,
            val validPhoneNumber: String
        ) : PhoneNumberValidationResult
    }


    /**
     * Validates the phone number using the provided [country] and the [phoneNumber].
     *
     * @param country the country to constraint the phone number's format.
     * @param phoneNumber the phone number to validate.
     * @return the result of the validation, and details about the validated phone number.
     */
    fun validatePhoneNumber(country: SupportedCountry?, phoneNumber: String?): PhoneNumberValidationResult = if (
        country == null || phoneNumber == null
    ) {
        // Consider an invalid phone number if the country or the phone number are not defined
        PhoneNumberValidationResult.Invalid
    } else when (phoneNumberValidator.isValidNumber(country.code, phoneNumber)) {
        is PhoneNumberValidator.ValidationResult.Valid -> PhoneNumberValidationResult.Valid(country, phoneNumber)
        is PhoneNumberValidator.ValidationResult.Invalid -> PhoneNumberValidationResult.Invalid
    }
}
