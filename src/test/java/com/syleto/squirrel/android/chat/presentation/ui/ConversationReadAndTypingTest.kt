/*
 * Seeds the backend's state with a two-member messaging channel and one message from a carpooler
 * named Lena. It then opens the carpooler channel screen with only the carpooler's id and checks
 * three things: the rendered message, the action bar title and the typing event the screen posts.
 * The backend rule's server holds the collections the app reads and also records the requests the
 * app sends. So the test writes state before launching, and it inspects the received requests
 * after typing.
 */
package com.syleto.squirrel.android.chat.presentation.ui

import android.widget.TextView
import chat.navigation.ChatChannelCarpoolerNavigationContract
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.syleto.squirrel.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.awaitMain
import testsupport.findText
import testsupport.waitUntil

/** The carpooler conversation shows the carpooler's messages under their name, and the user's typing reaches the chat service. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class ConversationReadAndTypingTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun theCarpoolersMessageShowsUnderTheirNameAndTypingIsSent() {
        val app = RuntimeEnvironment.getApplication()
        val state = backend.server.state
        val me = backend.signIn("+33600000051")
        // The carpooler is registered in the server state only, and the first_name added to its
        // profile is what the action bar title must show below.
        val carpooler = state.signIn("+33600000052").apply { profile.addProperty("first_name", "Lena") }
        state.collection("chat_channels")["ch1"] = JsonObject().apply {
            addProperty("id", "ch1"); addProperty("type", "messaging"); addProperty("created_at", 1L)
            // Both uuids are members and reads starts empty; the message's cid, messaging:ch1,
            // joins this channel's type and id with a colon.
            add("members", JsonArray().apply { add(me.uuid); add(carpooler.uuid) }); add("reads", JsonObject())
        }
        state.collection("chat_messages")["m1"] = JsonObject().apply {
            addProperty("id", "m1"); addProperty("cid", "messaging:ch1"); addProperty("text", "See you at the station at 8")
            addProperty("type", "regular"); addProperty("user", carpooler.uuid); addProperty("created_at", 2L)
        }
        val intent = ChatChannelCarpoolerNavigationContract()
            .createIntent(app, ChatChannelCarpoolerNavigationContract.NavigationInput.WithoutChannelInfo(carpooler.uuid))
        val chat = Robolectric.buildActivity(CarpoolerChannelActivity::class.java, intent).setup().get()

        awaitMain("the carpooler's message") { chat.window.decorView.findText("See you at the station at 8") }
        // Waits until the action bar title equals the carpooler's seeded first_name, Lena.
        waitUntil { chat.supportActionBar?.title?.toString() == "Lena" }

        // The first keystroke tells the chat service the user is typing in this channel.
        chat.requireViewById<TextView>(R.id.searchInputField).text = "On my"
        // Looks through every recorded request for the first POST whose path ends with this
        // channel's event endpoint, retrying until one is found.
        val typing = awaitMain("the typing event") {
            backend.server.received.firstOrNull { it.method == "POST" && it.path.endsWith("channels/messaging/ch1/event") }
        }
        assertEquals("typing.start", typing.json.get("type").asString)
    }
}
