/*
 * Checks that the live screen, opened for the driver's only trip request after that request was
 * cancelled, finishes by itself.
 */
package com.syleto.squirrel.android.live.presentation.ui

import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.driversTripWithRequests
import testsupport.openLiveScreen
import testsupport.waitUntil

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class LiveCarpoolEndedTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun theLiveScreenOfACarpoolNoLongerRunningCloses() {
        // The live status of a cancelled carpool fails its precondition (412): the screen quits.
        val activity = openLiveScreen(backend.driversTripWithRequests("CANCELLED").single())
        // The test passes only once the screen is finishing without any user action.
        waitUntil { activity.isFinishing }
    }
}
