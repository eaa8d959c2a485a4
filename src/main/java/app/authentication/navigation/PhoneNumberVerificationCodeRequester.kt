/*
 * Declares the single callback that starts verification-code delivery for a country and phone
 * number.
 */
package app.authentication.navigation

import app.user2.SupportedCountry

internal interface PhoneNumberVerificationCodeRequester {
    fun requestVerificationCode(selectedCountry: SupportedCountry, phoneNumber: String)
}
