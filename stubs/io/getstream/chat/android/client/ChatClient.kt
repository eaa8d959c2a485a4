/*
 * Stand-in for the chat SDK's io.getstream.chat.android.client.ChatClient (served by no registry
 * here): only the members the app calls. The chat service it talks to is the backend stand-in's
 * chat routes (stubs/backend/ChatRoutes.kt) under <baseUrl>/chat-service/, authenticated with the
 * token the app's TokenProvider loads; watched channels and queries are kept in memory and
 * updated by the client's own calls.
 */
package io.getstream.chat.android.client

import android.content.Context
import io.getstream.chat.android.client.channel.ChannelClient
import io.getstream.chat.android.client.channel.state.ChannelState
import io.getstream.chat.android.client.events.ChatEvent
import io.getstream.chat.android.client.events.CidEvent
import io.getstream.chat.android.client.events.NewMessageEvent
import io.getstream.chat.android.client.events.TypingStartEvent
import io.getstream.chat.android.client.events.TypingStopEvent
import io.getstream.chat.android.client.logger.ChatLogLevel
import io.getstream.chat.android.client.plugin.factory.PluginFactory
import io.getstream.chat.android.client.setup.state.ClientState
import io.getstream.chat.android.client.token.TokenProvider
import io.getstream.chat.android.client.utils.observable.Disposable
import io.getstream.chat.android.models.Attachment
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.ChannelUserRead
import io.getstream.chat.android.models.ConnectionData
import io.getstream.chat.android.models.Member
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.MessagesState
import io.getstream.chat.android.models.User
import io.getstream.result.call.Call
import io.getstream.result.call.callOf
import java.net.HttpURLConnection
import java.net.URL
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.json.JSONArray
import org.json.JSONObject

fun interface ChatEventListener<EventT : ChatEvent> {
    fun onEvent(event: EventT)
}

fun <T : ChatEvent> ChatClient.subscribeFor(vararg eventTypes: KClass<out T>, listener: ChatEventListener<T>): Disposable =
    addListener(null, eventTypes.toList(), listener)

class ChatClient internal constructor(
    private val baseUrl: String,
    internal val plugins: List<PluginFactory>,
) {
    private val currentUser = MutableStateFlow<User?>(null)
    @Volatile private var token: String? = null

    val clientState: ClientState = object : ClientState {
        override val user: StateFlow<User?> = currentUser
    }

    private class Subscription(val cid: String?, val types: List<KClass<*>>, val listener: ChatEventListener<ChatEvent>)

    private val subscriptions = CopyOnWriteArrayList<Subscription>()
    internal val channelStates = ConcurrentHashMap<String, ChannelStateImpl>()
    internal val queries = CopyOnWriteArrayList<QueryChannelsStateImpl>()

    // This stub opens no socket: it loads the token once, makes one request and stores the user,
    // unlike the SDK, which keeps a live connection to the chat service.
    fun connectUser(user: User, tokenProvider: TokenProvider): Call<ConnectionData> = callOf {
        val loaded = tokenProvider.loadToken()
        val json = request("POST", "connect", JSONObject().put("user_id", user.id), loaded)
        token = loaded
        val connected = userOf(json.getJSONObject("user"))
        currentUser.value = connected
        ConnectionData(connected, json.getString("connection_id"))
    }

    fun disconnect(flushPersistence: Boolean): Call<Unit> = callOf {
        token = null
        currentUser.value = null
        if (flushPersistence) {
            channelStates.clear()
            queries.clear()
        }
    }

    fun getCurrentUser(): User? = currentUser.value

    fun markRead(channelType: String, channelId: String): Call<Unit> = callOf {
        request("POST", "channels/$channelType/$channelId/read")
        refreshChannel("$channelType:$channelId")
    }

    fun keystroke(channelType: String, channelId: String, parentId: String? = null): Call<ChatEvent> =
        typingCall("typing.start", channelType, channelId, parentId)

    fun stopTyping(channelType: String, channelId: String, parentId: String? = null): Call<ChatEvent> =
        typingCall("typing.stop", channelType, channelId, parentId)

    private fun typingCall(type: String, channelType: String, channelId: String, parentId: String?): Call<ChatEvent> = callOf {
        val json = request("POST", "channels/$channelType/$channelId/event", JSONObject().put("type", type))
        val user = userOf(json.getJSONObject("user"))
        val at = Date(json.getLong("created_at"))
        val cid = "$channelType:$channelId"
        val event: ChatEvent = if (type == "typing.start") {
            TypingStartEvent(type, at, user, cid, channelType, channelId, parentId)
        } else {
            TypingStopEvent(type, at, user, cid, channelType, channelId, parentId)
        }
        dispatch(event)
        event
    }

    fun sendMessage(channelType: String, channelId: String, message: Message): Call<Message> = callOf {
        // Only the message's text is sent in this stub; the SDK's call sends the whole message,
        // its attachments included.
        val json = request("POST", "channels/$channelType/$channelId/message", JSONObject().put("text", message.text))
        val sent = messageOf(json.getJSONObject("message"))
        val cid = "$channelType:$channelId"
        channelStates[cid]?.add(listOf(sent))
        refreshQueries()
        dispatch(NewMessageEvent("message.new", sent.createdAt ?: Date(), sent.user, cid, channelType, channelId, sent))
        sent
    }

    fun channel(channelType: String, channelId: String): ChannelClient = ChannelClient(channelType, channelId, this)

    // ---- used by the other stand-in packages ----

    internal fun <T : ChatEvent> addListener(cid: String?, types: List<KClass<out T>>, listener: ChatEventListener<T>): Disposable {
        @Suppress("UNCHECKED_CAST")
        val subscription = Subscription(cid, types, listener as ChatEventListener<ChatEvent>)
        subscriptions += subscription
        return object : Disposable {
            override var isDisposed = false
            override fun dispose() {
                isDisposed = true
                subscriptions -= subscription
            }
        }
    }

    // Only events raised by this client's own calls reach listeners in this stub; the SDK also
    // delivers events from other users through its socket.
    private fun dispatch(event: ChatEvent) {
        for (s in subscriptions) {
            if (s.types.none { it.isInstance(event) }) continue
            if (s.cid != null && (event as? CidEvent)?.cid != s.cid) continue
            s.listener.onEvent(event)
        }
    }

    internal fun fetchChannel(cid: String, messageLimit: Int, before: String? = null): Channel {
        val (type, id) = cid.split(':', limit = 2)
        val query = "messages=$messageLimit" + (before?.let { "&before=$it" } ?: "")
        return channelOf(request("GET", "channels/$type/$id?$query").getJSONObject("channel"))
    }

    internal fun fetchMessage(cid: String, messageId: String): Message {
        val (type, id) = cid.split(':', limit = 2)
        return messageOf(request("GET", "channels/$type/$id/message/$messageId").getJSONObject("message"))
    }

    internal fun queryChannelsNow(filter: String, offset: Int, limit: Int, messageLimit: Int, sort: String): List<Channel> {
        val json = request("GET", "channels?$filter&offset=$offset&limit=$limit&messages=$messageLimit&sort=$sort")
        val array = json.getJSONArray("channels")
        return (0 until array.length()).map { channelOf(array.getJSONObject(it)) }
    }

    internal fun refreshChannel(cid: String) {
        channelStates[cid]?.let { state -> state.update(fetchChannel(cid, maxOf(state.messages.value.size, 1))) }
        refreshQueries()
    }

    private fun refreshQueries() {
        queries.forEach { it.refresh() }
    }

    private fun request(method: String, path: String, body: JSONObject? = null, auth: String? = token): JSONObject {
        val connection = URL(baseUrl.trimEnd('/') + "/chat-service/" + path).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = method
            connection.setRequestProperty("Authorization", auth.orEmpty())
            connection.setRequestProperty("stream-auth-type", "jwt")
            if (body != null) {
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use { it.write(body.toString().toByteArray()) }
            }
            val code = connection.responseCode
            val text = (if (code < 400) connection.inputStream else connection.errorStream)?.use { it.readBytes().toString(Charsets.UTF_8) }.orEmpty()
            check(code < 400) { "Chat service answered $code to $method $path: $text" }
            return if (text.isBlank()) JSONObject() else JSONObject(text)
        } finally {
            connection.disconnect()
        }
    }

    // The api key and the context are kept but never used in this stub, unlike the SDK's builder,
    // which sends the key with each request.
    class Builder(private val apiKey: String, private val appContext: Context) {
        private var baseUrl: String = ""
        private val plugins = mutableListOf<PluginFactory>()

        /**
         * The level is ignored in this stub, unlike the SDK's builder, which sets how much the
         * client logs.
         */
        fun logLevel(level: ChatLogLevel): Builder = this
        /**
         * The plugin factories are only stored in this stub, whereas the SDK's builder installs
         * them so that their plugins run.
         */
        fun withPlugins(vararg pluginFactories: PluginFactory): Builder = apply { plugins += pluginFactories }
        fun baseUrl(value: String): Builder = apply { baseUrl = value }

        fun build(): ChatClient {
            return ChatClient(baseUrl, plugins.toList()).also { instance = it }
        }
    }

    companion object {
        @Volatile private var instance: ChatClient? = null

        @JvmStatic
        fun instance(): ChatClient = checkNotNull(instance) { "ChatClient.Builder.build() was not called" }

        internal fun userOf(json: JSONObject) = User(
            id = json.getString("id"),
            name = json.optString("name"),
            image = json.optString("image"),
            online = json.optBoolean("online"),
        )

        private fun dateOf(json: JSONObject, key: String): Date? = if (json.isNull(key) || !json.has(key)) null else Date(json.getLong(key))

        internal fun messageOf(json: JSONObject) = Message(
            id = json.getString("id"),
            cid = json.getString("cid"),
            text = json.optString("text"),
            html = json.optString("html"),
            type = json.optString("type", "regular"),
            user = userOf(json.getJSONObject("user")),
            createdAt = dateOf(json, "created_at"),
            attachments = json.optJSONArray("attachments").mapObjects { Attachment(it.optString("type"), it.toMap() - "type") },
        )

        /** A JSON object's fields as the SDK's extra data: nested objects as maps, the rest as read. */
        private fun JSONObject.toMap(): Map<String, Any> =
            keys().asSequence().associateWith { key -> get(key).let { if (it is JSONObject) it.toMap() else it } }

        private fun <T> JSONArray?.mapObjects(block: (JSONObject) -> T): List<T> =
            if (this == null) emptyList() else (0 until length()).map { block(getJSONObject(it)) }

        internal fun channelOf(json: JSONObject): Channel {
            val members = json.optJSONArray("members").mapObjects { Member(user = userOf(it.getJSONObject("user")), createdAt = dateOf(it, "created_at")) }
            return Channel(
                id = json.getString("id"),
                type = json.getString("type"),
                name = json.optString("name"),
                image = json.optString("image"),
                frozen = json.optBoolean("frozen"),
                createdAt = dateOf(json, "created_at"),
                updatedAt = dateOf(json, "updated_at"),
                lastMessageAt = dateOf(json, "last_message_at"),
                memberCount = members.size,
                members = members,
                messages = json.optJSONArray("messages").mapObjects(::messageOf),
                read = json.optJSONArray("read").mapObjects {
                    ChannelUserRead(userOf(it.getJSONObject("user")), dateOf(it, "last_read"), it.getInt("unread_messages"))
                },
            )
        }
    }
}

/** A watched channel's state, filled from the chat service and from the client's own sends. */
internal class ChannelStateImpl(override val cid: String) : ChannelState {
    override val members = MutableStateFlow<List<Member>>(emptyList())
    override val messages = MutableStateFlow<List<Message>>(emptyList())
    override val messagesState = MutableStateFlow<MessagesState>(MessagesState.Loading)
    private val channel = MutableStateFlow<Channel?>(null)

    override fun toChannel(): Channel {
        val (type, id) = cid.split(':', limit = 2)
        return (channel.value ?: Channel(id = id, type = type)).copy(messages = messages.value)
    }

    fun update(fetched: Channel) {
        channel.value = fetched
        members.value = fetched.members
        add(fetched.messages)
    }

    @Synchronized
    fun add(newMessages: List<Message>) {
        val merged = (messages.value + newMessages).associateBy { it.id }.values.sortedBy { it.createdAt }
        messages.value = merged
        messagesState.value = if (merged.isEmpty()) MessagesState.OfflineNoResults else MessagesState.Result(merged)
    }
}

/** A channel query's state, asked again after the client's own changes. */
internal class QueryChannelsStateImpl(private val fetch: () -> List<Channel>) :
    io.getstream.chat.android.state.plugin.state.querychannels.QueryChannelsState {
    override val channels = MutableStateFlow<List<Channel>?>(null)
    override val loading = MutableStateFlow(true)

    fun refresh() {
        loading.value = true
        channels.value = try {
            fetch()
        } catch (e: Exception) {
            channels.value
        }
        loading.value = false
    }
}
