/* Stand-in for the chat SDK's io.getstream.chat.android.client.channel.state.ChannelState: the watched channel's members and messages. */
package io.getstream.chat.android.client.channel.state

import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.Member
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.MessagesState
import kotlinx.coroutines.flow.StateFlow

interface ChannelState {
    val cid: String
    val members: StateFlow<List<Member>>
    val messages: StateFlow<List<Message>>
    val messagesState: StateFlow<MessagesState>

    /** The channel as last loaded, with the messages held now. */
    fun toChannel(): Channel
}
