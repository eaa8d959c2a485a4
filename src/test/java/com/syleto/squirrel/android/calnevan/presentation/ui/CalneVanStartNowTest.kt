/*
 * Seeds a driver's trip with an accepted request and allows starting it now on the backend. It
 * then taps the details screen's enabled Leave now button, confirms in the alert dialog, and polls
 * the backend until the trip instance is marked started.
 */
package com.syleto.squirrel.android.calnevan.presentation.ui

import android.content.DialogInterface
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import app.carpool.navigation.CalneVanContract
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.awaitMain
import testsupport.driversTripWithRequests
import testsupport.viewsWithText
import testsupport.waitUntil

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class CalneVanStartNowTest {
    @get:Rule val backend = BackendRule()

    // The details' "Leave now" asks for confirmation; the dialog's "Leave now" starts the trip instance on the backend.
    @Test
    fun confirmingLeaveNowStartsTheCarpool() {
        backend.driversTripWithRequests("ACCEPTED")
        // getValue throws if the seeding created no trip instance under this id; the same JSON
        // object is kept so its started flag can be read later.
        val instance = backend.server.state.collection("trip_instances").getValue("to-work")
        instance.addProperty("start_now_allowed", true)
        ShadowChoreographer.setPaused(true)
        val screen = Robolectric.buildActivity(
            CalneVanActivity::class.java, CalneVanContract().createIntent(RuntimeEnvironment.getApplication(), CalneVanContract.Input("to-work", "r0")),
        ).setup().get()

        awaitMain("the leave now button") {
            // Only an enabled Button counts, so a disabled or non-button view showing the same
            // text is skipped; until one appears the lambda yields null and the wait goes on.
            screen.window.decorView.viewsWithText("Leave now").filterIsInstance<Button>().firstOrNull { it.isEnabled }
        }.performClick()
        // The safe cast yields null while no dialog or a non-alert dialog is the latest, so the
        // wait retries until the confirmation shows.
        val dialog = awaitMain("the confirmation") { ShadowDialog.getLatestDialog() as? AlertDialog }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).apply { assertEquals("Leave now", text.toString()) }.performClick()

        waitUntil { instance.get("started")?.asBoolean == true }
    }
}
