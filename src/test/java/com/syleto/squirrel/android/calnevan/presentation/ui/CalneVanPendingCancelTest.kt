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
import testsupport.ShadowFirebaseApp
import testsupport.driversTripWithRequests
import testsupport.submitFirstDismissReason
import testsupport.tapCancelOnCarpoolDetails
import testsupport.waitUntil

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class CalneVanPendingCancelTest {
    @get:Rule val backend = BackendRule()

    // The details' cancel of a pending carpool pre-rejects its request through the reasons dialog, whose request
    // result carries no trip update; the screen then closes with the contract's cancelled result.
    @Test
    fun cancellingAPendingCarpoolPrerejectsItAndClosesTheScreen() {
        val request = backend.driversTripWithRequests("PENDING").single()
        val screen = backend.tapCancelOnCarpoolDetails()
        submitFirstDismissReason(screen)

        waitUntil { screen.isFinishing }
        assertEquals("PRE_REJECTED", request.get("status").asString)
        assertEquals(CalneVanContract.RESULT_CANCELLED, shadowOf(screen).resultCode)
    }
}
