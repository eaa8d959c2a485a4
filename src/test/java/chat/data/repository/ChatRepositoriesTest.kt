/*
 * Builds the chat graph from ChatModule against the test backend and checks the repositories end
 * to end. It covers opening a one-to-one channel and sending into it, and listing channels with
 * their unread counts until a query marks them read. It also covers blocking a carpooler, the
 * unauthenticated results when nobody is signed in, a blank message being refused, and the chat
 * client dropping its user when the token flow turns null. Repository flows are read with
 * awaitFirst, and side effects are checked in the backend state's collections.
 */
package chat.data.repository

import app.chat2.BotMessage
import app.chat3.AuthRepository
import app.chat3.ChatChannelRepository.ChannelResult
import app.chat3.ChatChannelRepository.ChannelsResult
import app.chat3.ChatChannelRepository.QueryChannelResult
import app.chat3.MessageRepository.MessagesResult
import app.chat3.MessageRepository.SendMessageResult
import app.chat.ChatApiFactory
import app.chat.di.ChatProvidersModule
import app.di3.ChatModule
import app.di3.TalveNorNetwork
import chat.ChatApiCallHandler
import chat.ChatTokenProvider
import chat.TokenFlowSource
import chat.user2.ChatUserDataSource
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.BackendRule

/** The chat session and repositories over the chat SDK stand-in and the backend's chat routes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChatRepositoriesTest {
    @get:Rule val backend = BackendRule()

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Blocks until the flow emits a value matching predicate. withTimeout throws after 20 seconds,
     * so a flow that never reaches the state fails the test instead of hanging it.
     */
    private fun <T> Flow<T>.awaitFirst(predicate: (T) -> Boolean): T = runBlocking { withTimeout(20_000) { first(predicate) } }

    @Test
    fun sendsAMessageToACarpoolerInTheirOneToOneChannel() {
        val me = backend.signIn("+33600000001")
        val carpooler = backend.server.state.signIn("+33600000002")
        // The graph is built after sign-in, so its repositories act as that user.
        val graph = ChatModule.Graph(app)

        // Skips error emissions while the channel is being resolved. The cast fails the test if
        // the first non-error value is not a success.
        val channel = graph.channelRepository.watchDirectChannel(carpooler.uuid)
            .awaitFirst { it !is ChannelResult.ChannelError } as ChannelResult.ChannelSuccess
        assertEquals(carpooler.uuid, channel.chatChannel.interlocutorId)

        // The repository takes both the channel's id and its cid.
        val sent = runBlocking { graph.messageRepository.sendMessage(channel.chatChannel.id, channel.chatChannel.cid, "See you at 8") }

        assertEquals(SendMessageResult.SendSuccess, sent)
        // single() also checks that exactly one message reached the server.
        val stored = backend.server.state.collection("chat_messages").values.single()
        assertEquals("See you at 8", stored.get("text").asString)
        assertEquals(me.uuid, stored.get("user").asString)
        val messages = graph.messageRepository.watchMessages(channel.chatChannel.cid, 30)
            .awaitFirst { it is MessagesResult.MessagesSuccess } as MessagesResult.MessagesSuccess
        val text = messages.chatMessages.single() as BotMessage.Text
        // The user's own message comes back typed as SENDER.
        assertEquals("See you at 8" to BotMessage.ParticipantType.SENDER, text.content to text.participantType)
    }

    @Test
    fun listsTheChannelsWithTheirUnreadCountUntilTheChannelIsRead() {
        val me = backend.signIn("+33600000003")
        val carpooler = backend.server.state.signIn("+33600000004")
        val state = backend.server.state
        // Seeds a messaging channel with both users as members and an empty reads object. With no
        // read marker for the user, the carpooler's message counts as unread.
        state.collection("chat_channels")["room-1"] = JsonObject().apply {
            addProperty("id", "room-1"); addProperty("type", "messaging"); addProperty("created_at", 1L)
            add("members", JsonArray().apply { add(me.uuid); add(carpooler.uuid) }); add("reads", JsonObject())
        }
        state.collection("chat_messages")["m1"] = JsonObject().apply {
            // The cid joins channel type and id with a colon, so messaging and room-1 give
            // messaging:room-1, which ties the message to the seeded channel.
            addProperty("id", "m1"); addProperty("cid", "messaging:room-1"); addProperty("text", "Hi, I am on my way")
            addProperty("type", "regular"); addProperty("user", carpooler.uuid); addProperty("created_at", 2L)
        }
        val graph = ChatModule.Graph(app)

        // Waits past any empty listing that is emitted before the channels load.
        val listed = graph.channelRepository.watchChannels()
            .awaitFirst { it is ChannelsResult.ChannelsSuccess && it.chatChannels.isNotEmpty() } as ChannelsResult.ChannelsSuccess
        val channel = listed.chatChannels.single()
        // One unread message: the carpooler's, since the user has no read marker.
        assertEquals(carpooler.uuid to 1, channel.interlocutorId to channel.unreadMessageCount)
        assertEquals("Hi, I am on my way", (channel.lastMessage as BotMessage.Text).content)

        // After queryChannel succeeds, the listing is awaited until its single channel shows 0
        // unread, and awaitFirst's timeout fails the test if the count never drops.
        assertEquals(QueryChannelResult.QuerySuccess, runBlocking { graph.channelRepository.queryChannel("room-1") })
        graph.channelRepository.watchChannels()
            .awaitFirst { it is ChannelsResult.ChannelsSuccess && it.chatChannels.singleOrNull()?.unreadMessageCount == 0 }
    }

    @Test
    fun blocksTheCarpoolerOfTheConversation() {
        val me = backend.signIn("+33600000007")
        val carpooler = backend.server.state.signIn("+33600000008")
        val repository = ChatModule.Graph(app).blockedUserRepository

        // authenticate is given the carpooler's id. On success the server holds a blocked_users
        // entry keyed by the blocker's and blocked user's ids joined with a colon.
        assertEquals(AuthRepository.AuthResult.Authenticated, runBlocking { repository.authenticate(carpooler.uuid) })
        assertEquals(carpooler.uuid, backend.server.state.collection("blocked_users").getValue("${me.uuid}:${carpooler.uuid}").get("blocked").asString)
        // An id with no user behind it yields Unauthenticated.
        assertEquals(AuthRepository.AuthResult.Unauthenticated, runBlocking { repository.authenticate("nobody") })
    }

    @Test
    fun withoutASignedInUserTheChatCannotAuthenticate() {
        val graph = ChatModule.Graph(app)

        // With nobody signed in, the very first emission is already the unauthenticated result.
        assertEquals(ChannelsResult.ChannelsUnauthenticated, graph.channelRepository.watchChannels().awaitFirst { true })
        assertEquals(SendMessageResult.SendUnauthenticated, runBlocking { graph.messageRepository.sendMessage("room", "messaging:room", "Hello") })
    }

    @Test
    fun aMessageTheChatServiceRefusesIsASendError() {
        backend.signIn("+33600000005")
        val carpooler = backend.server.state.signIn("+33600000006")
        val graph = ChatModule.Graph(app)
        val channel = graph.channelRepository.watchDirectChannel(carpooler.uuid)
            .awaitFirst { it !is ChannelResult.ChannelError } as ChannelResult.ChannelSuccess

        // A message of spaces only is refused as SendError, and the assertion below checks that
        // nothing is stored.
        val sent = runBlocking { graph.messageRepository.sendMessage(channel.chatChannel.id, channel.chatChannel.cid, "   ") }

        assertEquals(SendMessageResult.SendError, sent)
        assertEquals(0, backend.server.state.collection("chat_messages").size)
    }

    @Test
    fun loggingOutOfTheAppDisconnectsTheChatUser() {
        val me = backend.signIn("+33600000009")
        val network = TalveNorNetwork.get(app)
        // The client and handler are assembled by hand so that the token source can be a flow this
        // test controls.
        val client = ChatProvidersModule.provideChatClient(
            "", app, ChatProvidersModule.provideStatePluginFactory(app), ChatProvidersModule.provideOfflinePluginFactory(app), network.endpoint,
        )
        // The flow starts with the user's uuid; setting it to null below is the log-out that the
        // handler observes.
        val signedInUser = MutableStateFlow<String?>(me.uuid)
        val handler = ChatApiCallHandler(
            ChatProvidersModule.provideChatScope(Dispatchers.Default),
            ChatUserDataSource(
                ChatProvidersModule.provideChatRepository(client),
                ChatTokenProvider(ChatApiFactory.createChatApi(network.retrofit), network.talveNorApiCallHandler),
            ),
            object : TokenFlowSource { override fun observeToken() = signedInUser },
        )
        // An empty operation, run so that the handler connects the chat user before the check.
        runBlocking { handler.callSuspendOperation { } }
        assertEquals(me.uuid, client.getCurrentUser()?.id)

        // Clearing the flow's value is the log-out signal.
        signedInUser.value = null

        // Passes once the client's current user becomes null, and times out otherwise.
        client.clientState.user.awaitFirst { it == null }
    }
}
