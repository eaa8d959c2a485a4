package app.onboarding2

import androidx.annotation.StringRes
import chat.navigation.ChatChannelCarpoolerNavigationContract

/** What contacting the carpooler from the availabilities screen gives: the chat to open, or an error. */
sealed interface ContactCarpoolerState {

    data class Success(
        val navigationInput: ChatChannelCarpoolerNavigationContract.NavigationInput,
    ) : ContactCarpoolerState

    data class Error(
        @StringRes val errorRes: Int,
    ) : ContactCarpoolerState
}
