/*
 * Builds a passenger's channel with a driver, holding one message whose change_departure_time
 * attachment points at an accepted trip request. It opens the conversation, finds the bot
 * message's title among the window's views, and clicks the first clickable view of its list row.
 * The check is that the carpool details intent names the request's trip instance and id.
 */
package com.syleto.squirrel.android.chat.presentation.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.carpool.navigation.CalneVanContract
import chat.navigation.ChatChannelCarpoolerNavigationContract
import com.google.gson.JsonArray
import com.google.gson.JsonObject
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
import testsupport.awaitStartedActivity

/** The conversation's "departure time changed" bot message opens that trip request's carpool details. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class ChatBotDetailsTest {
    @get:Rule val backend = BackendRule()

    /**
     * Flattens a view tree depth-first, each parent before its children, so the searches below see
     * every view in the window.
     */
    private fun View.all(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    @Test
    fun theDepartureTimeMessageOpensTheCarpoolDetails() {
        val app = RuntimeEnvironment.getApplication()
        val state = backend.server.state
        val me = backend.signIn()
        val driver = state.signIn("+33687654321")
        // Looks up a place already in the backend state by its first line; first throws if none of
        // the seeded places has that line.
        fun place(line1: String) = state.collection("places").values.first { it.get("line1")?.asString == line1 }
        state.collection("trip_instances")["to-work"] = JsonObject().apply {
            // The signed-in user owns this trip instance with driver set to false, and is the
            // request's passenger below.
            addProperty("user", me.uuid); addProperty("driver", false)
            addProperty("from", "Gare de Lyon"); addProperty("to", "La Défense"); addProperty("day", "2026-12-17")
        }
        state.collection("trip_requests")["r1"] = JsonObject().apply {
            addProperty("uuid", "r1"); addProperty("trip_instance", "to-work")
            addProperty("driver", driver.uuid); addProperty("passenger", me.uuid)
            addProperty("status", "ACCEPTED"); addProperty("price", "€2.10")
            add("pickup", place("Gare de Lyon")); add("dropoff", place("La Défense"))
        }
        state.collection("chat_channels")["ch1"] = JsonObject().apply {
            addProperty("id", "ch1"); addProperty("type", "messaging"); addProperty("created_at", 1L)
            add("members", JsonArray().apply { add(me.uuid); add(driver.uuid) }); add("reads", JsonObject())
        }
        state.collection("chat_messages")["m1"] = JsonObject().apply {
            addProperty("id", "m1"); addProperty("cid", "messaging:ch1"); addProperty("text", "")
            addProperty("type", "regular"); addProperty("user", driver.uuid); addProperty("created_at", 2L)
            // The attachment's content carries the trip request id, which ties the bot message to
            // r1 and, through it, to the to-work trip instance.
            add("attachments", JsonArray().apply { add(JsonObject().apply {
                addProperty("type", "change_departure_time")
                add("content", JsonObject().apply {
                    addProperty("driver_id", driver.uuid); addProperty("passenger_id", me.uuid)
                    addProperty("trip_request_id", "r1"); addProperty("pickup_date", "2026-12-17T08:15:00Z")
                })
            }) })
        }
        val intent = ChatChannelCarpoolerNavigationContract()
            .createIntent(app, ChatChannelCarpoolerNavigationContract.NavigationInput.WithoutChannelInfo(driver.uuid))
        val chat = Robolectric.buildActivity(CarpoolerChannelActivity::class.java, intent).setup().get()

        val title = awaitMain("the bot message") {
            chat.window.decorView.all().firstOrNull { it is TextView && it.text.toString() == "The departure time changed" }
        }
        // Walks up from the title through its parents and stops at the view whose parent is the
        // RecyclerView, which is the row; first throws if the title is not inside the list.
        val row = generateSequence(title) { it.parent as? View }.first { it.parent is RecyclerView }
        // Takes the first view with a click listener in depth-first order, which may be the row
        // itself.
        row.all().first { it.hasOnClickListeners() }.performClick()
        val details = awaitStartedActivity(chat)
        assertEquals(CalneVanContract.Input("to-work", "r1"), details.getParcelableExtra<CalneVanContract.Input>("extra_navigation_input"))
    }
}
