/*
 * Seeds two trip instances on the same day and route: the signed-in user's as driver and Camille's
 * as passenger. It then searches from the driver's trip. Submitting the result stores the request
 * at once, before the message screen is used. The skip button on that screen opens the
 * confirmation and leaves the request without messages.
 */
package com.syleto.squirrel.android.triprequest.presentation.ui

import android.widget.Button
import com.google.gson.JsonObject
import com.syleto.squirrel.R
import com.syleto.squirrel.android.search.presentation.ui.results.SearchActivity
import navigation.contracts.SearchContract
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import testsupport.BackendRule
import testsupport.ComposeScreens.awaitText
import testsupport.ShadowFirebaseApp
import testsupport.awaitStartedActivity
import testsupport.waitUntil

/** The search results' send card sends the found passenger the request; the message screen's skip adds none and confirms. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class SendRequestWithoutMessageTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun skippingTheMessageLeavesTheSentRequest() {
        val user = backend.signIn()
        // Builds one trip instance record with a fixed day and route. Only the driver flag and the
        // owner vary between the two trips.
        fun trip(owner: String, driver: Boolean) = JsonObject().apply {
            addProperty("user", owner); addProperty("driver", driver); addProperty("day", "2026-12-17")
            addProperty("from", "Gare de Lyon"); addProperty("to", "La Défense")
        }
        val instances = backend.server.state.collection("trip_instances")
        // "to-work" is the id passed to CommuteSearch below, so the search starts from this driver
        // trip.
        instances["to-work"] = trip(user.uuid, true)
        // first_name is added only to the passenger's copy; it is the text the results are awaited
        // on.
        instances["a-passenger"] = trip("someone-else", false).apply { addProperty("first_name", "Camille") }
        ShadowChoreographer.setPaused(true)
        val intent = SearchContract().createIntent(RuntimeEnvironment.getApplication(), SearchContract.SearchInput.CommuteSearch("to-work", false))
        val search = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()

        awaitText(search, "Camille")
        search.findViewById<Button>(R.id.submitButton)!!.also { button -> waitUntil { button.isEnabled } }.performClick()
        val messageScreen = Robolectric.buildActivity(SendMessageWithRequestActivity::class.java, awaitStartedActivity(search)).setup().get()
        // Read before the message screen acts, which shows that the submit alone stored the
        // request under the two trip ids joined by a dash.
        val sent = backend.server.state.collection("trip_requests")["to-work-a-passenger"]!!
        assertEquals(listOf(user.uuid, "someone-else", "PENDING"), listOf("sender", "passenger", "status").map { sent.get(it).asString })
        // The button with id cancel acts as the skip: it sends no message and moves on to the
        // confirmation.
        messageScreen.findViewById<Button>(R.id.cancel)!!.performClick()
        val confirmation = Robolectric.buildActivity(RequestSentActivity::class.java, awaitStartedActivity(messageScreen)).setup().get()

        // JsonObject.get returns null for a missing key, so this asserts that no messages field
        // was written.
        assertEquals(null, sent.get("messages"))
        awaitText(confirmation, "Request sent")
        // This confirmation text differs from the one shown after a message is sent.
        awaitText(confirmation, "Your carpooler will answer your request soon.")
    }
}
