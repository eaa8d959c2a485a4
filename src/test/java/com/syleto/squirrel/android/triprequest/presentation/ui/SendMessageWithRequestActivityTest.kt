/*
 * Runs a request across three screens. The search from the driver's "to-work" trip lists Camille,
 * and submitting opens the message screen. Sending a typed message there opens the confirmation.
 * Each next screen is started from the intent the previous one launched. The stored request is
 * then checked for sender, passenger, status and first message, and the confirmation for its two
 * strings.
 */
package com.syleto.squirrel.android.triprequest.presentation.ui

import android.widget.Button
import android.widget.EditText
import com.syleto.squirrel.R
import navigation.contracts.SearchContract
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import testsupport.BackendRule
import testsupport.ComposeScreens.awaitText
import testsupport.ShadowFirebaseApp
import testsupport.awaitStartedActivity
import testsupport.driversTripWithAPassengerToFind
import testsupport.startResolved
import testsupport.waitUntil

/** From the search results, the found passenger is sent a request with a message; the confirmation follows. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class SendMessageWithRequestActivityTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun searchResultsSendTheRequestWithAMessage() {
        val app = RuntimeEnvironment.getApplication()
        // The fixture's ids show in the assertions below: the passenger's owner is "someone-else"
        // and the request key is "to-work-a-passenger".
        val user = backend.driversTripWithAPassengerToFind()
        ShadowChoreographer.setPaused(true)
        val search = startResolved(SearchContract().createIntent(app, SearchContract.SearchInput.CommuteSearch("to-work", false)))

        awaitText(search, "Camille")
        // Waits until the screen enables the submit button, then clicks it once.
        search.findViewById<Button>(R.id.submitButton)!!.also { button -> waitUntil { button.isEnabled } }.performClick()
        val messageScreen = startResolved(awaitStartedActivity(search))
        messageScreen.findViewById<EditText>(R.id.sendMessageWithRequestMessageContent)!!.setText("I leave at 8 from the station")
        messageScreen.findViewById<Button>(R.id.sendMessageWithRequestBtnSend)!!.also { button -> waitUntil { button.isEnabled } }.performClick()
        val confirmation = startResolved(awaitStartedActivity(messageScreen))

        // The request is looked up under the two trip ids joined by a dash. The !! fails the test
        // if no request was stored there.
        val sent = backend.server.state.collection("trip_requests")["to-work-a-passenger"]!!
        // The three fields are compared as one ordered list, so a failure shows all of them at
        // once.
        assertEquals(listOf(user.uuid, "someone-else", "PENDING"), listOf("sender", "passenger", "status").map { sent.get(it).asString })
        // The typed text must be stored as the first entry of the request's messages array.
        assertEquals("I leave at 8 from the station", sent.getAsJsonArray("messages")[0].asJsonObject.get("text").asString)
        awaitText(confirmation, "Request sent")
        awaitText(confirmation, "Your message went out with your request.")
    }
}
