/*
 * Declares the chat operations the app uses, grouped behind one interface: connecting and
 * disconnecting, querying and watching channels, typing events, marking reads, sending messages
 * and subscribing to events. Most methods return a Call, which does no work until it is executed
 * or enqueued. watchChannel and queryChannels instead return StateFlows whose value is nullable.
 */
package chat2

import io.getstream.chat.android.client.ChatEventListener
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
import io.getstream.chat.android.state.plugin.state.querychannels.QueryChannelsState
import io.getstream.result.call.Call
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.StateFlow

interface ChatApi {
    fun disconnect(flushPersistence: Boolean): Call<Unit>
    fun markRead(channelType: String, channelId: String): Call<Unit>

    /**
     * The cid names the channel as a single string; messageLimit caps how many messages are loaded
     * with it.
     */
    fun watchChannel(
        cid: String,
        messageLimit: Int
    ): StateFlow<ChannelState?>

    /**
     * A non-null parentId ties the typing event to a thread under that message; null means the
     * channel itself.
     */
    fun stopTyping(channelType: String, channelId: String, parentId: String?): Call<ChatEvent>
    fun queryChannels(request: QueryChannelsRequest): StateFlow<QueryChannelsState?>
    fun connectUser(user: User, tokenProvider: TokenProvider): Call<ConnectionData>
    fun queryChannel(cid: String, messageLimit: Int): Call<Channel>
    fun keystroke(channelType: String, channelId: String, parentId: String?): Call<ChatEvent>
    /**
     * The listener receives only events whose class is in eventTypes; disposing the returned
     * handle stops further delivery.
     */
    fun subscribeFor(
        eventTypes: Array<KClass<out ChatEvent>>,
        listener: ChatEventListener<ChatEvent>
    ): Disposable

    fun getCurrentUser(): User?
    fun channel(channelType: String, channelId: String): ChannelClient
    fun sendMessage(channelType: String, channelId: String, message: Message): Call<Message>
}
