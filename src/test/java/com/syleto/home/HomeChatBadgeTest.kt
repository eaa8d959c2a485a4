/*
 * Checks that the home's chat tab badge counts unread messages. The simulated backend is seeded
 * with one messaging channel whose members are the signed-in user and a second user, and with two
 * regular messages from that second user. The test builds the home, waits for the badge to become
 * visible, and expects it to read 2.
 */
package com.syleto.home

import android.view.View
import android.widget.TextView
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Before
import org.robolectric.shadows.ShadowChoreographer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.waitUntil

// The app's chat graph is built once a process on the endpoint of that moment: this test has its own class (JVM).
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class HomeChatBadgeTest {
    @get:Rule val backend = BackendRule()

    // The home's planning tab animates its loader: frames run only as the clock advances.
    @Before fun pauseFrames() = ShadowChoreographer.setPaused(true)

    private fun home() = Robolectric.buildActivity(BottomBarActivity::class.java)

    @Test
    fun chatTabShowsTheUnreadMessagesOfTheUsersChannels() {
        val state = backend.server.state
        val me = backend.signIn("+33600000011")
        val carpooler = state.signIn("+33600000012")
        // The channel id, room-1, is also the part after the colon in each message's cid.
        state.collection("chat_channels")["room-1"] = JsonObject().apply {
            addProperty("id", "room-1"); addProperty("type", "messaging"); addProperty("created_at", 1L)
            // The reads object is empty, so no read position is recorded for anyone. The expected
            // count of 2 equals the number of seeded messages.
            add("members", com.google.gson.JsonArray().apply { add(me.uuid); add(carpooler.uuid) }); add("reads", JsonObject())
        }
        listOf("On my way", "I am at the station").forEachIndexed { i, text ->
            state.collection("chat_messages")["m$i"] = JsonObject().apply {
                // cid joins the channel type and id with a colon, which ties each message to the
                // channel seeded above.
                addProperty("id", "m$i"); addProperty("cid", "messaging:room-1"); addProperty("text", text)
                // created_at comes out as 2 and 3, both after the channel's 1, and the author is
                // the other member rather than the signed-in user.
                addProperty("type", "regular"); addProperty("user", carpooler.uuid); addProperty("created_at", 2L + i)
            }
        }

        val badge = home().setup().get().requireViewById<TextView>(R.id.tab_chat_badge)
        // The badge text is read only once the badge is visible.
        waitUntil { badge.visibility == View.VISIBLE }

        assertEquals("2", badge.text.toString())
    }
}
