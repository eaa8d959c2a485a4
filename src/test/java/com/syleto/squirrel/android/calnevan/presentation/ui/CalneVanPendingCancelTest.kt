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
import testsupport.ShadowFirebaseApp
import testsupport.awaitMain
import testsupport.driversTripWithRequests
import testsupport.submitFirstDismissReason
import testsupport.viewsWithText
import testsupport.waitUntil

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class CalneVanPendingCancelTest {
    @get:Rule val backend = BackendRule()

    // The details' cancel of a pending carpool pre-rejects its request through the reasons dialog, whose request
    // result carries no trip update; the screen then closes with the contract's cancelled result.
    @Test
    fun cancellingAPendingCarpoolPrerejectsItAndClosesTheScreen() {
        val app = RuntimeEnvironment.getApplication()
        val request = backend.driversTripWithRequests("PENDING").single()
        backend.server.state.collection("trip_instances").getValue("to-work").addProperty("start_now_allowed", true)
        ShadowChoreographer.setPaused(true)
        val screen = Robolectric.buildActivity(
            CalneVanActivity::class.java, CalneVanContract().createIntent(app, CalneVanContract.Input("to-work", "r0")),
        ).setup().get()

        awaitMain("the cancel button") {
            screen.window.decorView.viewsWithText("Cancel")
                .filterIsInstance<Button>().firstOrNull { it.text == "Cancel" && it.isEnabled }
        }.performClick()
        submitFirstDismissReason(screen)

        waitUntil { screen.isFinishing }
        assertEquals("PRE_REJECTED", request.get("status").asString)
        assertEquals(CalneVanContract.RESULT_CANCELLED, shadowOf(screen).resultCode)
    }
}
