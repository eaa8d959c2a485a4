package com.syleto.squirrel.android.calnevan.presentation.ui

import app.carpool.navigation.CalneVanContract
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.BackendRule
import testsupport.driversTripWithRequests
import testsupport.ShadowFirebaseApp
import testsupport.submitFirstDismissReason
import testsupport.tapCancelOnCarpoolDetails
import testsupport.waitUntil

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class CalneVanCancelTest {
    @get:Rule val backend = BackendRule()

    // The carpool details' cancel opens the trip navigator's reasons dialog for the accepted request; the submitted
    // reason cancels that request on the backend, and the screen closes with the contract's cancelled result.
    @Test
    fun cancellingAnAcceptedCarpoolCancelsItsRequest() {
        val request = backend.driversTripWithRequests("ACCEPTED").single()
        val screen = backend.tapCancelOnCarpoolDetails()
        submitFirstDismissReason(screen)

        waitUntil { request.get("status").asString == "CANCELLED" }
        waitUntil { screen.isFinishing }
        assertEquals(CalneVanContract.RESULT_CANCELLED, shadowOf(screen).resultCode)
    }
}
