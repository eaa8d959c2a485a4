package com.syleto.squirrelv2.bralanex

import android.view.View
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.declineTheRequest
import testsupport.driversTripWithRequests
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
        val driver = backend.driversTripWithRequests("PENDING").single().get("driver").asString
        val negotiation = Robolectric.buildActivity(NegociateTripRequestActivity::class.java, declineTheRequest().second).setup()
        negotiation.get().findViewById<EditText>(BralaNexViewIds.editText)!!.setText("I leave at 8, can you make it?")
        negotiation.get().findViewById<View>(BralaNexViewIds.detailsSecondaryButton)!!.performClick()
        waitUntil { negotiation.get().isFinishing }
        negotiation.pause().stop().destroy()

        val messages = backend.server.state.collection("chat_messages")
        waitUntil { messages.isNotEmpty() }
        assertEquals("I leave at 8, can you make it?" to driver, messages.values.single().let { it.get("text").asString to it.get("user").asString })
    }
}
