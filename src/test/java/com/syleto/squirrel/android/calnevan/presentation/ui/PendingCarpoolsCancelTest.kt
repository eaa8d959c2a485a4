package com.syleto.squirrel.android.calnevan.presentation.ui

import android.view.View
import android.widget.RadioGroup
import app.carpool.navigation.PendingCarpoolsContract
import bralanex.dialogs.ReasonsOfDismissDialogFragment
import com.syleto.squirrelv2.bralanex.BralaNexViewIds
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
import testsupport.awaitMain
import testsupport.waitUntil

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class PendingCarpoolsCancelTest {
    @get:Rule val backend = BackendRule()

    // Cancelling a trip that has an accepted passenger asks for a reason (the trip navigator's reasons dialog); the
    // confirmed reason cancels the trip instance on the backend and the screen closes.
    @Test
    fun cancellingATripWithAnAcceptedPassengerAsksAReasonAndCancelsIt() {
        val app = RuntimeEnvironment.getApplication()
        backend.driversTripWithRequests("PENDING", "ACCEPTED")
        val trip = backend.server.state.collection("trip_instances").getValue("to-work")
        ShadowChoreographer.setPaused(true)
        val screen = Robolectric.buildActivity(
            PendingCarpoolsActivity::class.java, PendingCarpoolsContract().createIntent(app, PendingCarpoolsContract.Input("to-work", true)),
        ).setup().get()
        awaitText(screen, "Marie")

        tap(screen, "Cancel my trip")
        val reasons = awaitMain("the reasons") {
            screen.supportFragmentManager.fragments.filterIsInstance<ReasonsOfDismissDialogFragment>().firstOrNull()?.view
                ?.findViewById<RadioGroup>(BralaNexViewIds.optionsRadioGroup)?.takeIf { it.childCount > 0 }
        }
        reasons.check(reasons.getChildAt(0).id)
        reasons.rootView.findViewById<View>(BralaNexViewIds.submitButton)!!.performClick()

        waitUntil { trip.get("cancelled")?.asBoolean == true }
        waitUntil { screen.isFinishing }
    }
}
