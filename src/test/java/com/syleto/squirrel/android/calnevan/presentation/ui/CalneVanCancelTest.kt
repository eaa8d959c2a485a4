package com.syleto.squirrel.android.calnevan.presentation.ui

import android.widget.Button
import app.carpool.navigation.CalneVanContract
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import testsupport.BackendRule
import testsupport.driversTripWithRequests
import testsupport.ShadowFirebaseApp
import testsupport.awaitMain
import testsupport.submitFirstDismissReason
import testsupport.viewsWithText
import testsupport.waitUntil

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class CalneVanCancelTest {
    @get:Rule val backend = BackendRule()

    // The carpool details' cancel opens the trip navigator's reasons dialog for the accepted request; the submitted
    // reason cancels that request on the backend, and the screen closes with the contract's cancelled result.
    @Test
    fun cancellingAnAcceptedCarpoolCancelsItsRequest() {
        val app = RuntimeEnvironment.getApplication()
        val request = backend.driversTripWithRequests("ACCEPTED").single()
        backend.server.state.collection("trip_instances").getValue("to-work").addProperty("start_now_allowed", true)
        ShadowChoreographer.setPaused(true)
        val screen = Robolectric.buildActivity(
            CalneVanActivity::class.java, CalneVanContract().createIntent(app, CalneVanContract.Input("to-work", "r0")),
        ).setup().get()

        fun cancel() = screen.window.decorView.viewsWithText("Cancel")
            .filterIsInstance<Button>().firstOrNull { it.text == "Cancel" && it.isEnabled }
        awaitMain("the cancel button") { cancel() }.performClick()
        submitFirstDismissReason(screen)

        waitUntil { request.get("status").asString == "CANCELLED" }
        waitUntil { screen.isFinishing }
        assertEquals(CalneVanContract.RESULT_CANCELLED, shadowOf(screen).resultCode)
    }
}
