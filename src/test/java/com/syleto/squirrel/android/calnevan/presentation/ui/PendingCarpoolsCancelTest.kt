package com.syleto.squirrel.android.calnevan.presentation.ui

import app.carpool.navigation.PendingCarpoolsContract
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import testsupport.BackendRule
import testsupport.driversTripWithRequests
import testsupport.ComposeScreens.awaitText
import testsupport.ComposeScreens.tap
import testsupport.ShadowFirebaseApp
import testsupport.submitFirstDismissReason
import testsupport.waitUntil

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class PendingCarpoolsCancelTest {
    @get:Rule val backend = BackendRule()

    // Cancelling a trip that has an accepted passenger asks for a reason (the trip navigator's reasons dialog); the
    // confirmed reason cancels the trip instance on the backend and the screen closes. The list shows a request the
    // driver cancelled while pending (pre-rejected) among the cancelled ones.
    @Test
    fun cancellingATripWithAnAcceptedPassengerAsksAReasonAndCancelsIt() {
        val app = RuntimeEnvironment.getApplication()
        backend.driversTripWithRequests("PRE_REJECTED", "ACCEPTED")
        val trip = backend.server.state.collection("trip_instances").getValue("to-work")
        ShadowChoreographer.setPaused(true)
        val screen = Robolectric.buildActivity(
            PendingCarpoolsActivity::class.java, PendingCarpoolsContract().createIntent(app, PendingCarpoolsContract.Input("to-work", true)),
        ).setup().get()
        awaitText(screen, "Marie")

        tap(screen, "Cancel my trip")
        submitFirstDismissReason(screen)

        waitUntil { trip.get("cancelled")?.asBoolean == true }
        waitUntil { screen.isFinishing }
    }
}
