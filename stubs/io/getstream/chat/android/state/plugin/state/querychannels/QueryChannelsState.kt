/* Stand-in for the chat SDK's io.getstream.chat.android.state.plugin.state.querychannels.QueryChannelsState. */
package io.getstream.chat.android.state.plugin.state.querychannels

import io.getstream.chat.android.models.Channel
import kotlinx.coroutines.flow.StateFlow

interface QueryChannelsState {
    /** null until the first answer arrives. */
    val channels: StateFlow<List<Channel>?>
    val loading: StateFlow<Boolean>
}
