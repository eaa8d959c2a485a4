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
 * Refusing a request on the trip-request list opens the negotiation screen; its reject with a reason rejects the
 * request on the backend, and the trip-instance update it returns makes the list drop the request.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class BralaNexListRefuseTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun refusingARequestRejectsItAndTheListDropsIt() {
        val request = backend.driversTripWithRequests("PENDING").single()
        ShadowChoreographer.setPaused(true)
        val (list, started) = declineTheRequest()
        fun row() = list.window.decorView.viewsWithText("Marie · €2.10").firstOrNull()
        awaitMain("Marie's request") { row() }
        val negotiation = Robolectric.buildActivity(NegociateTripRequestActivity::class.java, started).setup().get()
        negotiation.findViewById<View>(BralaNexViewIds.detailsPrimaryButton)!!.performClick()
        submitFirstDismissReason(negotiation)
        waitUntil { negotiation.isFinishing }

        assertEquals("REJECTED", request.get("status").asString)
        shadowOf(list).receiveResult(started, shadowOf(negotiation).resultCode, shadowOf(negotiation).resultIntent)
        waitUntil { row() == null }
    }
}
