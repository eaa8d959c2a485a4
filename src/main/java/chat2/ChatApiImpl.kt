/*
 * Implements ChatApi by forwarding each method to one ChatClient or to that client's state
 * extension functions, with the same arguments. It adds no checks, caching or threading of its
 * own. So every Call and StateFlow it hands out comes straight from the client, and all instances
 * built on the same client share its connection and state.
 */
package chat2

import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.ChatEventListener
import io.getstream.chat.android.client.subscribeFor
import io.getstream.chat.android.client.api.models.QueryChannelsRequest
import io.getstream.chat.android.client.channel.ChannelClient
import io.getstream.chat.android.client.channel.state.ChannelState
import io.getstream.chat.android.client.events.ChatEvent
import io.getstream.chat.android.client.token.TokenProvider
import io.getstream.chat.android.client.utils.observable.Disposable
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.ConnectionData
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.User
import io.getstream.chat.android.state.extensions.loadOlderMessages
import io.getstream.chat.android.state.extensions.queryChannelsAsState
import io.getstream.chat.android.state.extensions.watchChannelAsState
import io.getstream.chat.android.state.plugin.state.querychannels.QueryChannelsState
import io.getstream.result.call.Call
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.StateFlow

/**
 * The client is supplied from outside, so it can be shared with other code; disconnecting through
 * this class disconnects it for every user.
 */
class ChatApiImpl(private val client: ChatClient) : ChatApi {
    /**
     * flushPersistence is passed straight through, and the client decides what stored data, if
     * any, it clears.
     */
    override fun disconnect(flushPersistence: Boolean): Call<Unit> {
        return client.disconnect(flushPersistence)
    }

    override fun markRead(channelType: String, channelId: String): Call<Unit> {
        return client.markRead(channelType = channelType, channelId = channelId)
    }

    /**
     * queryChannel is served by loadOlderMessages, which pages back through the channel's history
     * by messageLimit messages rather than running a fresh channel query.
     */
    override fun queryChannel(cid: String, messageLimit: Int): Call<Channel> {
        return client.loadOlderMessages(cid, messageLimit)
    }

    /**
     * Watching starts through the client's state extension, and the returned flow is the client's
     * own, so it stays shared with any other watcher of the same cid.
     */
    override fun watchChannel(cid: String, messageLimit: Int): StateFlow<ChannelState?> {
        return client.watchChannelAsState(cid, messageLimit)
    }

    override fun stopTyping(channelType: String, channelId: String, parentId: String?): Call<ChatEvent> {
        return client.stopTyping(channelType = channelType, channelId = channelId, parentId = parentId)
    }

    override fun queryChannels(request: QueryChannelsRequest): StateFlow<QueryChannelsState?> {
        return client.queryChannelsAsState(request)
    }

    override fun connectUser(
        user: User,
        tokenProvider: TokenProvider
    ): Call<ConnectionData> {
        return client.connectUser(
            user = user,
            tokenProvider = tokenProvider
        )
    }

    override fun keystroke(channelType: String, channelId: String, parentId: String?): Call<ChatEvent> {
        // The first two arguments are positional; parentId is named, and null leaves the event at
        // channel level.
        return client.keystroke(channelType, channelId, parentId = parentId)
    }

    override fun subscribeFor(
        eventTypes: Array<KClass<out ChatEvent>>,
        listener: ChatEventListener<ChatEvent>
    ): Disposable {
        // The array is spread into the client's vararg parameter, so listener has to be passed by
        // name after it.
        return client.subscribeFor(
            *eventTypes,
            listener = listener
        )
    }

    /**
     * Whatever the client reports is returned as is, including null when no user is connected.
     */
    override fun getCurrentUser(): User? {
        return client.getCurrentUser()
    }

    override fun channel(channelType: String, channelId: String): ChannelClient {
        return client.channel(channelType, channelId)
    }

    override fun sendMessage(channelType: String, channelId: String, message: Message): Call<Message> {
        return client.sendMessage(channelType, channelId, message)
    }
}
