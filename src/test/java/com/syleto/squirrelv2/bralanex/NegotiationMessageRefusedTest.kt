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
import testsupport.findText
import testsupport.waitUntil

/**
 * Writing to a requester whose chat the stand-in refuses (a request of the driver's own: no room with oneself): the
 * negotiation screen shows its sending error and stays open, reporting no message as sent.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class NegotiationMessageRefusedTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun aRefusedMessageShowsTheSendingErrorAndKeepsTheScreenOpen() {
        val request = backend.driversTripWithRequests("PENDING").single()
        request.add("passenger", request.get("driver"))
        val negotiation = Robolectric.buildActivity(NegociateTripRequestActivity::class.java, declineTheRequest().second).setup().get()
        negotiation.findViewById<EditText>(BralaNexViewIds.editText)!!.setText("I leave at 8, can you make it?")
        negotiation.findViewById<View>(BralaNexViewIds.detailsSecondaryButton)!!.performClick()

        val error = { negotiation.window.decorView.findText("Your message could not be sent. Try again.") }
        waitUntil { negotiation.isFinishing || error() != null }
        assertEquals(listOf(true, false, 0), listOf(error() != null, negotiation.isFinishing, backend.server.state.collection("chat_messages").size))
    }
}
