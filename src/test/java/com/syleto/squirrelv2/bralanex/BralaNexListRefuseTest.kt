package com.syleto.squirrelv2.bralanex

import android.view.View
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
import testsupport.awaitMain
import testsupport.declineTheRequest
import testsupport.driversTripWithRequests
import testsupport.submitFirstDismissReason
import testsupport.viewsWithText
import testsupport.waitUntil

/**
 * Refusing a request on the trip-request list (here the second of two) opens the negotiation screen on that request; its
 * reject with a reason rejects the request on the backend, and the trip-instance update it returns makes the list drop it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class BralaNexListRefuseTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun refusingARequestRejectsItAndTheListDropsIt() {
        val requests = backend.driversTripWithRequests("PENDING", "PENDING")
        ShadowChoreographer.setPaused(true)
        val (list, started) = declineTheRequest(row = 1)
        fun row() = list.window.decorView.viewsWithText("Paul · €3.10").firstOrNull()
        awaitMain("Paul's request") { row() }
        val negotiation = Robolectric.buildActivity(NegociateTripRequestActivity::class.java, started).setup().get()
        negotiation.findViewById<View>(BralaNexViewIds.detailsPrimaryButton)!!.performClick()
        submitFirstDismissReason(negotiation)
        waitUntil { negotiation.isFinishing }

        assertEquals(listOf("PENDING", "REJECTED"), requests.map { it.get("status").asString })
        shadowOf(list).receiveResult(started, shadowOf(negotiation).resultCode, shadowOf(negotiation).resultIntent)
        waitUntil { row() == null }
    }
}
