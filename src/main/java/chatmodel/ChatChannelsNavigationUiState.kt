/*
 * Each navigation target carries the input its navigation contract takes: one for a carpooler
 * channel and one for a CRM channel.
 */
package chatmodel

import chat.navigation.ChatChannelCarpoolerNavigationContract
import chat.navigation.ChatChannelCrmNavigationContract

/** The screens the chat channels list opens. */
sealed interface ChatChannelsNavigationUiState {
    data class NavigateToCarpooler(val input: ChatChannelCarpoolerNavigationContract.NavigationInput) :
        ChatChannelsNavigationUiState

    data class NavigateToCrm(val input: ChatChannelCrmNavigationContract.Input) : ChatChannelsNavigationUiState
}
