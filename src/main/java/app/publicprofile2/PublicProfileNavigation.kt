/*
 * Enumerates navigation requests: open a carpooler chat channel, launch a phone intent from an
 * action and URI string, or log out.
 */
package app.publicprofile2

import chat.navigation.ChatChannelCarpoolerNavigationContract

sealed interface PublicProfileNavigation {
    data class CarpoolerChannel(
        val navigationInput: ChatChannelCarpoolerNavigationContract.NavigationInput
    ) : PublicProfileNavigation

    data class PhoneIntent(
        val intentAction: String,
        val phoneNumberUri: String,
    ) : PublicProfileNavigation

    data object Logout : PublicProfileNavigation
}
