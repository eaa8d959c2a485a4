package com.syleto.squirrel.android.calnevan.presentation.ui

import android.view.View
import android.widget.Button
import android.widget.RadioGroup
import app.carpool.navigation.CalneVanContract
import bralanex.dialogs.ReasonsOfDismissDialogFragment
import com.syleto.squirrelv2.bralanex.BralaNexViewIds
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
            ArrayList<View>().also { screen.window.decorView.findViewsWithText(it, "Cancel", View.FIND_VIEWS_WITH_TEXT) }
                .filterIsInstance<Button>().firstOrNull { it.text == "Cancel" && it.isEnabled }
        }.performClick()
        val reasons = awaitMain("the reasons") {
            screen.supportFragmentManager.fragments.filterIsInstance<ReasonsOfDismissDialogFragment>().firstOrNull()?.view
                ?.findViewById<RadioGroup>(BralaNexViewIds.optionsRadioGroup)?.takeIf { it.childCount > 0 }
        }
        reasons.check(reasons.getChildAt(0).id)
        reasons.rootView.findViewById<View>(BralaNexViewIds.submitButton)!!.performClick()

        waitUntil { screen.isFinishing }
        assertEquals("PRE_REJECTED", request.get("status").asString)
        assertEquals(CalneVanContract.RESULT_CANCELLED, shadowOf(screen).resultCode)
    }
}
