package com.syleto.squirrelv2.bralanex

import android.content.Intent
import android.view.View
import android.widget.EditText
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
import testsupport.waitUntil

/**
 * Declining a request on the trip-request list and writing to the requester instead: the message reaches their chat
 * even though the negotiation screen is closed (and destroyed) as soon as it is sent.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class NegotiationMessageTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun theMessageToTheRequesterIsSentWhenTheScreenCloses() {
        val app = RuntimeEnvironment.getApplication()
        val state = backend.server.state
        val user = backend.signIn()
        val passenger = state.signIn("+33687654321")
        passenger.profile.addProperty("first_name", "Marie")
        state.collection("trip_instances")["trip-instance-1"] = JsonObject().apply {
            addProperty("user", user.uuid); addProperty("driver", true)
            addProperty("from", "Gare de Lyon"); addProperty("to", "La Défense"); addProperty("day", "2026-12-17")
        }
        state.collection("trip_requests")["r1"] = JsonObject().apply {
            addProperty("trip_instance", "trip-instance-1"); addProperty("driver", user.uuid); addProperty("passenger", passenger.uuid)
            addProperty("status", "PENDING"); addProperty("price", "€3.10")
        }
        val list = Robolectric.buildActivity(BralaNexListActivity::class.java,
            Intent(app, BralaNexListActivity::class.java).putExtra("extra_trip_instance_id", "trip-instance-1")).setup().get()
        val decline = awaitMain("Marie's request") {
            ArrayList<View>().also { list.window.decorView.findViewsWithText(it, "Decline", View.FIND_VIEWS_WITH_TEXT) }.firstOrNull()
        }

        decline.performClick()
        val negotiation = Robolectric.buildActivity(NegociateTripRequestActivity::class.java, awaitStartedActivity(list)).setup()
        negotiation.get().findViewById<EditText>(BralaNexViewIds.editText)!!.setText("I leave at 8, can you make it?")
        negotiation.get().findViewById<View>(BralaNexViewIds.detailsSecondaryButton)!!.performClick()
        waitUntil { negotiation.get().isFinishing }
        negotiation.pause().stop().destroy()

        val messages = state.collection("chat_messages")
        waitUntil { messages.isNotEmpty() }
        assertEquals("I leave at 8, can you make it?" to user.uuid, messages.values.single().let { it.get("text").asString to it.get("user").asString })
    }
}
