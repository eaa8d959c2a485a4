/*
 * Drives the carpooler conversation screen against the fake backend. Each test signs the user in,
 * opens the screen from the carpooler navigation contract's intent and waits for the message field
 * to turn enabled. The tests then check three things: a sent message shows in the list and in the
 * stored chat messages; a block is recorded under the user and carpooler pair and the activity
 * finishes; and a 100-message channel triggers exactly one request for an older page.
 */
package com.syleto.squirrel.android.chat.presentation.ui

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendState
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.awaitMain
import testsupport.waitUntil

/** The conversation a carpooler's chat action opens: sending a message, and blocking the carpooler. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class CarpoolerChannelActivityTest {
    @get:Rule val backend = BackendRule()

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var me: BackendState.User
    /**
     * Lazy, so the carpooler is created on the server state only when first read, after the user
     * has signed in; it goes through the state, not through the rule's signIn that the app's user
     * uses.
     */
    private val carpooler by lazy { backend.server.state.signIn("+33600000032") }

    /** Opens the conversation with the carpooler the way the chat action does, once its channel is loaded. */
    private fun openConversation(): CarpoolerChannelActivity {
        me = backend.signIn("+33600000031")
        val intent = ChatChannelCarpoolerNavigationContract()
            .createIntent(app, ChatChannelCarpoolerNavigationContract.NavigationInput.WithoutChannelInfo(carpooler.uuid))
        // Checks that the contract's intent resolves to this activity in the manifest before
        // building the activity directly from the same intent.
        assertEquals(CarpoolerChannelActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)
        val activity = Robolectric.buildActivity(CarpoolerChannelActivity::class.java, intent).setup().get()
        waitUntil { activity.requireViewById<TextView>(R.id.searchInputField).isEnabled }
        return activity
    }

    @Test
    fun aSentMessageReachesTheChatServiceAndShowsInTheConversation() {
        val activity = openConversation()
        activity.requireViewById<TextView>(R.id.searchInputField).text = "I will be at the station at 8"
        // This click sends the typed text; in this layout the send control carries the
        // searchClearButton id.
        activity.requireViewById<View>(R.id.searchClearButton).performClick()

        val list = activity.requireViewById<RecyclerView>(R.id.searchList)
        waitUntil { list.findViewHolderForAdapterPosition(0) != null }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("I will be at the station at 8", row.requireViewById<TextView>(R.id.compactPrimaryText).text.toString())
        // single fails if no message or more than one was stored, so the send must reach the
        // backend exactly once.
        val stored = backend.server.state.collection("chat_messages").values.single()
        assertEquals("I will be at the station at 8" to me.uuid, stored.get("text").asString to stored.get("user").asString)
    }

    @Test
    fun blockingTheCarpoolerStoresTheBlockAndClosesWithTheBlockedResult() {
        val activity = openConversation()
        shadowOf(activity).clickMenuItem(R.id.menu_block_user)

        waitUntil { activity.isFinishing }
        assertEquals(5, shadowOf(activity).resultCode)
        // Blocks are keyed as blocker uuid then blocked uuid joined by a colon; the set comparison
        // also fails on any extra block.
        assertEquals(setOf("${me.uuid}:${carpooler.uuid}"), backend.server.state.collection("blocked_users").keys)
    }

    @Test
    fun openingALongConversationLoadsOneOlderPageWithoutScrolling() {
        me = backend.signIn("+33600000031")
        val state = backend.server.state
        state.collection("chat_channels")["ch1"] = JsonObject().apply {
            addProperty("id", "ch1"); addProperty("type", "messaging"); addProperty("created_at", 1L)
            add("members", JsonArray().apply { add(me.uuid); add(carpooler.uuid) }); add("reads", JsonObject())
        }
        // Creation times run from 2 for m0 to 101 for m99, so higher indexes are newer messages.
        repeat(100) { i ->
            state.collection("chat_messages")["m$i"] = JsonObject().apply {
                addProperty("id", "m$i"); addProperty("cid", "messaging:ch1"); addProperty("text", "Message $i")
                addProperty("type", "regular"); addProperty("user", carpooler.uuid); addProperty("created_at", 2L + i)
            }
        }
        fun olderPageLoads() = backend.server.received.count { it.path.endsWith("channels/messaging/ch1") && "before" in it.query }

        openConversation()
        awaitMain("an older page") { olderPageLoads().takeIf { it > 0 } }
        // 40 rounds each advance the main looper 50 ms and sleep 20 ms, about 2 s of looper time
        // and 0.8 s of real time, giving any further page request room to appear before the count
        // is checked.
        repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20) }
        assertEquals(1, olderPageLoads())
    }
}
