/*
 * Closed set of one-shot requests for a fragment to act on: dial a number, open a public profile,
 * show an error message, or open chat.
 */
package app.carpool.ui

import text.TextResource2

sealed interface FragmentIds {

    /**
     * Carries the intent action and the phone number URI as plain strings.
     */
    data class PhoneIntent(val intentAction: String, val phoneNumberUri: String) : FragmentIds

    data class OpenOtherCarpoolerPublicProfile(
        val userUuid: String,
        val tripRequestUuid: String
    ) : FragmentIds

    data class InvalidPhoneNumber(val message: TextResource2) : FragmentIds

    data class UnauthorizedContact(val message: TextResource2) : FragmentIds

    data class NavigateToChat(val userId: String) : FragmentIds
}
