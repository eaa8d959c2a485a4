/*
 * Seeds one pending request, starts the decline from the list, and types a message on the
 * negotiation screen before submitting the first dismiss reason through the primary button. Once
 * the screen finishes, the stored request must be REJECTED and exactly one chat message must hold
 * the typed text. The negotiation's result code and data are then handed back to the list
 * activity, which is expected to finish.
 */
package com.syleto.squirrelv2.bralanex

import android.view.View
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.declineTheRequest
import testsupport.driversTripWithRequests
import testsupport.submitFirstDismissReason
import testsupport.waitUntil

/**
 * Refusing the list's only request with a message to the requester: the negotiation screen's "message sent" result
 * reaches the list's view model, and the list, left without a pending request, closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class NegotiationMessageSentTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun refusingTheLastRequestWithAMessageClosesTheList() {
        // single() fails unless the helper returns exactly one request; this object is read later
        // for its status.
        val request = backend.driversTripWithRequests("PENDING").single()
        ShadowChoreographer.setPaused(true)
        val (list, started) = declineTheRequest()
        val negotiation = Robolectric.buildActivity(NegociateTripRequestActivity::class.java, started).setup().get()
        // The message is typed before refusing; the later check expects this exact text in the
        // only stored chat message.
        negotiation.findViewById<EditText>(BralaNexViewIds.editText)!!.setText("Sorry, my car is full that day")
        negotiation.findViewById<View>(BralaNexViewIds.detailsPrimaryButton)!!.performClick()
        submitFirstDismissReason(negotiation)
        waitUntil { negotiation.isFinishing }
        assertEquals("REJECTED", request.get("status").asString)
        // values.single() fails if there is no stored message or more than one.
        assertEquals("Sorry, my car is full that day", backend.server.state.collection("chat_messages").values.single().get("text").asString)

        // Hands the list the same result code and intent that the negotiation set, as the system
        // does when an activity returns.
        shadowOf(list).receiveResult(started, shadowOf(negotiation).resultCode, shadowOf(negotiation).resultIntent)
        waitUntil { list.isFinishing }
    }
}
