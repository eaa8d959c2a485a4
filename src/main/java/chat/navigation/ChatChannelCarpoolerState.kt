/*
 * Reads the carpooler chat input stored under the contract's extra key as a flow, which is null
 * while unset.
 */
package chat.navigation

import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.flow.StateFlow

val SavedStateHandle.chatChannelCarpoolerInput: StateFlow<ChatChannelCarpoolerNavigationContract.NavigationInput?>
    get() = getStateFlow("daily.extra.navigation_input.chat_channel_carpooler", null)
