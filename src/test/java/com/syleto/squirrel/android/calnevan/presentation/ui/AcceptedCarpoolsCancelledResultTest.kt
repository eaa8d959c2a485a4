/*
 * Starts the accepted carpools screen directly through its contract and opens a carpooler's
 * details by tapping a name. It then hands the screen a cancelled result for that launch, as the
 * details screen would return it. The details screen itself never runs.
 */
package com.syleto.squirrel.android.calnevan.presentation.ui

import app.carpool.navigation.AcceptedCarpoolsContract
import app.carpool.navigation.CalneVanContract
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import testsupport.BackendRule
import testsupport.ComposeScreens.tap
import testsupport.ShadowFirebaseApp
import testsupport.awaitStartedActivity
import testsupport.driversTripWithRequests
import testsupport.startResolved
import testsupport.waitUntil

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class AcceptedCarpoolsCancelledResultTest {
    @get:Rule val backend = BackendRule()

    // The accepted carpools screen reads the details screen's result: a carpool cancelled there closes the list.
    @Test
    fun aCarpoolCancelledInItsDetailsClosesTheList() {
        backend.driversTripWithRequests("ACCEPTED", "ACCEPTED")
        ShadowChoreographer.setPaused(true)
        val accepted = startResolved(
            AcceptedCarpoolsContract().createIntent(RuntimeEnvironment.getApplication(), AcceptedCarpoolsContract.Input("to-work", true)),
        )

        tap(accepted, "Paul")
        // receiveResult pairs the result with the intent the tap started, so the screen's result
        // handler gets RESULT_CANCELLED with no data.
        shadowOf(accepted).receiveResult(awaitStartedActivity(accepted), CalneVanContract.RESULT_CANCELLED, null)

        // Finishing is the only effect of the result that the test checks.
        waitUntil { accepted.isFinishing }
    }
}
