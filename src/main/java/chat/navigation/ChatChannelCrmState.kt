/*
 * Reads the CRM chat input under the same key the contract writes, null while unset.
 */
package chat.navigation

import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.flow.StateFlow

val SavedStateHandle.chatChannelCrmInput: StateFlow<ChatChannelCrmNavigationContract.Input?>
    get() = getStateFlow("daily.extra.navigation_input.chat_channel_crm", null)
