/*
 * Checks that validatePhoneNumber accepts a number only when it fits the chosen country. A fitting
 * number yields Valid with the country and the text as typed. A too-short number, an empty one,
 * the same digits under another country, or no country at all yield Invalid.
 */
package app.signup

import app.signup.PhoneNumberInputValidator.PhoneNumberValidationResult
import app.user2.SupportedCountry
import org.junit.Assert.assertEquals
import org.junit.Test
import phone.number.PhoneNumberUtilProvider
import phone.number.PhoneNumberValidator

class PhoneNumberInputValidatorTest {
    private val validator = PhoneNumberInputValidator(PhoneNumberValidator(PhoneNumberUtilProvider.getPhoneNumberUtil()))
    private val france = SupportedCountry("FR", 33, "France")

    @Test
    fun numberMustFitTheChosenCountry() {
        assertEquals(PhoneNumberValidationResult.Valid(france, "06 12 34 56 78"), validator.validatePhoneNumber(france, "06 12 34 56 78"))
        assertEquals(PhoneNumberValidationResult.Invalid, validator.validatePhoneNumber(france, "0612"))
        assertEquals(PhoneNumberValidationResult.Invalid, validator.validatePhoneNumber(france, ""))
        // These are the same digits as the valid case above, so the country alone decides the
        // result.
        assertEquals(PhoneNumberValidationResult.Invalid, validator.validatePhoneNumber(SupportedCountry("BE", 32, "Belgique"), "06 12 34 56 78"))
        assertEquals(PhoneNumberValidationResult.Invalid, validator.validatePhoneNumber(null, "0612345678"))
    }
}
