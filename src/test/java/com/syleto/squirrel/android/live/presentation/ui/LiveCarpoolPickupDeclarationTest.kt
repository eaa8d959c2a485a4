/*
 * Drives the pickup declaration on the live screen, opened with the intent the planning's declare
 * action builds, and checks three things in order. A pickup_declarations record for request r0 and
 * the driver appears on the backend. The tracking failure opens PickupDeclarationErrorActivity
 * with a CurrentCarpooler error carrying its retry label and headline. Returning from that screen
 * sends a second declaration. Location permission is granted first so the live status declares
 * without asking.
 */
package com.syleto.squirrel.android.live.presentation.ui

import android.Manifest
import app.carpool.ui.CarpoolersProximityState
import app.navigation8.LiveCarpoolNavigationContract
import itinerary.model.ItineraryInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.awaitMain
import testsupport.awaitStartedActivity
import testsupport.driversTripWithRequests
import ui.contracts.PickupDeclarationErrorContract

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class LiveCarpoolPickupDeclarationTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun thePlanningsDeclareActionDeclaresThePickupAndAFailedTrackingOpensTheErrorScreen() {
        val request = backend.driversTripWithRequests("ACCEPTED").single()
        val app = RuntimeEnvironment.getApplication()
        // Location given, so the live status does not ask for it first.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // As the planning card's declare action opens the live screen.
        val intent = LiveCarpoolNavigationContract().createIntent(app,
            LiveCarpoolNavigationContract.NavigationInput("r0", request.get("passenger").asString, true, 1, true))
        // setup() takes the activity to resumed; no click or further call is made before the
        // declaration is awaited.
        val activity = Robolectric.buildActivity(LiveCarpoolActivity::class.java, intent).setup().get()

        val declarations = backend.server.state.collection("pickup_declarations")
        // The lambda returns null while the collection is empty and the first stored record once
        // there is one.
        val declaration = awaitMain("the pickup declaration") { declarations.values.firstOrNull() }
        assertEquals("r0", declaration.get("request").asString)
        // The declaring user is the trip's driver, not the passenger passed in the navigation
        // input.
        assertEquals(request.get("driver").asString, declaration.get("user").asString)

        // The device gives no location fix here, so the stand-in answers a location tracking failure.
        val error = awaitStartedActivity(activity)
        assertEquals(PickupDeclarationErrorActivity::class.java.name, error.component?.className)
        // getParcelableExtra returns null under any other key, and the double bang then fails the
        // test.
        val input = error.getParcelableExtra<PickupDeclarationErrorContract.Input>("daily.extra.photo_check_error_input")!!
        // The cast fails with a ClassCastException if the error is any other proximity state, such
        // as OtherCarpooler.
        val failure = input.locationTrackingError as CarpoolersProximityState.CurrentCarpooler
        assertEquals("Try again", failure.ctaLabel)
        assertEquals("Your location could not be found", (failure.items.first() as ItineraryInfo.Headline).text)

        // The error screen's retry declares again.
        shadowOf(activity).receiveResult(error, 10, null)
        // The condition holds only at exactly two stored declarations; takeIf turns any other
        // count into null.
        awaitMain("the second declaration") { true.takeIf { declarations.size == 2 } }
        assertTrue(declarations.values.all { it.get("request").asString == "r0" })
    }
}
