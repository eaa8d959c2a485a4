/*
 * Builds the view state for a chat channel list by wrapping a flow of channels, keyed by string,
 * in a ChannelListEventMapper together with the client state.
 */
package chat.state

import chat.channels.ChannelEventMapper
import chat.channels.ChannelListEventMapper
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.setup.state.ClientState
import io.getstream.chat.android.models.Channel
import kotlinx.coroutines.flow.StateFlow

/**
 * When no argument is passed, clientState is read from the global ChatClient instance once, at
 * construction.
 */
internal open class ChannelsStateFactory(
    private val clientState: ClientState = ChatClient.instance().clientState,
) {

    /**
     * Each call creates a new mapper, and all of them share this factory's clientState; the method
     * is open, so a subclass can return another ChannelEventMapper.
     */
    open fun createViewState(channels: StateFlow<Map<String, Channel>>): ChannelEventMapper {
        return ChannelListEventMapper(channels, clientState)
    }
}
