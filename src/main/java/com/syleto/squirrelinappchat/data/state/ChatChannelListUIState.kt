/*
 * States for the chat channel list screen: either a new set of channel items, or the case where
 * there are none.
 */
package com.syleto.squirrelinappchat.data.state

import com.syleto.squirrelinappchat.model.ChatChannelItem
import app.core.base.ui.state.OneShotAction

sealed class ChatChannelListUIState : OneShotAction() {
    data class UpdatedChannelItems(val chatChannelItems: List<ChatChannelItem>) : ChatChannelListUIState()
    object NoChannelItems: ChatChannelListUIState()
}
