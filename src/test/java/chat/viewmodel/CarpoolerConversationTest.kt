/*
 * Drives the conversation view models from ChatModule on the main dispatcher and records their
 * emissions in lists. The channel view model reads its navigation input from a SavedStateHandle,
 * resolves the one-to-one channel with the carpooler, and emits ChannelState2 values. The send
 * view model needs setChannelInfo before sendMessage and reports each send on sendEvents.
 * Assertions then check the recorded states and the messages stored on the backend.
 */
package chat.viewmodel

import androidx.lifecycle.SavedStateHandle
import app.di3.ChatModule
import app.quickstart.common.ExtraResourceIds
import app.trip.bot.ChannelInfo
import app.trip.bot.ChannelState2
import app.trip.bot.SendResultUiState
import chat.navigation.ChatChannelCarpoolerNavigationContract.NavigationInput
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.BackendRule
import testsupport.waitUntil

/** The carpooler conversation's view models: the channel found from the navigation input, then a message sent in it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CarpoolerConversationTest {
    @get:Rule val backend = BackendRule()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Collectors are launched on this scope before the actions they watch, so early emissions
     * still land in the lists.
     */
    private val main = CoroutineScope(Dispatchers.Main.immediate)

    @Test
    fun opensTheChannelWithACarpoolerAndSendsAMessage() {
        val me = backend.signIn("+33600000021")
        val carpooler = backend.server.state.signIn("+33600000022")
        val graph = ChatModule.Graph(app)
        // The handle carries the navigation input under this key. WithoutChannelInfo holds only
        // the carpooler's id, leaving the view model to find the channel itself.
        val handle = SavedStateHandle(mapOf("daily.extra.navigation_input.chat_channel_carpooler" to NavigationInput.WithoutChannelInfo(carpooler.uuid)))
        val channelStates = mutableListOf<ChannelState2>()
        main.launch { graph.carpoolerChannelViewModel(handle).getChannelState().collect { channelStates += it } }

        // Loading states may be recorded first, so the wait is on the last recorded state becoming
        // Success.
        waitUntil { channelStates.lastOrNull() is ChannelState2.Success }
        val channelInfo = (channelStates.last() as ChannelState2.Success).channelInfo
        assertEquals(carpooler.uuid, channelInfo.interlocutorId)

        val sender = graph.sendMessageViewModel()
        val sent = mutableListOf<SendResultUiState>()
        // Collection starts before the send so that its result event is caught.
        main.launch { sender.sendEvents.collect { sent += it } }
        sender.setChannelInfo(channelInfo)
        // The text is padded with spaces, and the stored message must come out trimmed, as checked
        // below.
        sender.sendMessage("  I will be at the station at 8  ")

        waitUntil { sent.isNotEmpty() }
        // Exactly one event is expected, and it must be Success.
        assertEquals(listOf<SendResultUiState>(SendResultUiState.Success), sent)
        val stored = backend.server.state.collection("chat_messages").values.single()
        assertEquals("I will be at the station at 8" to me.uuid, stored.get("text").asString to stored.get("user").asString)
    }

    @Test
    fun aMessageToAChannelTheUserIsNotInShowsTheSendError() {
        backend.signIn("+33600000023")
        val sender = ChatModule.Graph(app).sendMessageViewModel()
        val sent = mutableListOf<SendResultUiState>()
        main.launch { sender.sendEvents.collect { sent += it } }
        // Channel info for a channel the user is not a member of, so the send has to fail.
        sender.setChannelInfo(ChannelInfo("not-mine", "messaging:not-mine", "someone", "Someone", ""))
        sender.sendMessage("Hello")

        waitUntil { sent.isNotEmpty() }
        // The error carries the send-error string resource id, and nothing is stored.
        assertEquals(listOf<SendResultUiState>(SendResultUiState.Error(ExtraResourceIds.sendMessageError)), sent)
        assertTrue(backend.server.state.collection("chat_messages").isEmpty())
    }

    @Test
    fun aCarpoolerTheChatCannotReachShowsTheChannelError() {
        // Signed out: the one-to-one room cannot be asked for.
        val graph = ChatModule.Graph(app)
        val handle = SavedStateHandle(mapOf("daily.extra.navigation_input.chat_channel_carpooler" to NavigationInput.WithoutChannelInfo("someone")))
        val channelStates = mutableListOf<ChannelState2>()
        main.launch { graph.carpoolerChannelViewModel(handle).getChannelState().collect { channelStates += it } }

        // The last recorded state must become Error.
        waitUntil { channelStates.lastOrNull() is ChannelState2.Error }
    }
}
