/*
 * Bundles the chosen country, the phone number and the expected verification code length.
 */
package app.signin

import app.user2.SupportedCountry

data class PhoneNumberVerificationCodeConfiguration(val selectedCountry: SupportedCountry, val phoneNumber: String, val verificationCodeLength: Int)
