/*
 * Holds a country and phone number, then replays them as one verification-code request to
 * whichever requester is passed to sendTo.
 */
package app.authentication.navigation

import app.user2.SupportedCountry

internal data class PhoneNumberVerificationCodeRequesterInvoker(
    private val selectedCountry: SupportedCountry,
    private val phoneNumber: String
) {
    fun sendTo(requester: PhoneNumberVerificationCodeRequester) {
        requester.requestVerificationCode(selectedCountry, phoneNumber)
    }
}
