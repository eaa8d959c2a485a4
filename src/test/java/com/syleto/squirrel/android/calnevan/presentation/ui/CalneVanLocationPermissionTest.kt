/*
 * Opens the carpool details for a seeded accepted request, with the map fragment shadowed and a
 * 400 by 2000 dp screen. The test grants no location permission, clicks the floating location
 * button, and resolves the started intent through the package manager to see which activity it
 * reaches.
 */
package com.syleto.squirrel.android.calnevan.presentation.ui

import android.view.View
import app.carpool.navigation.CalneVanContract
import com.syleto.squirrel.R
import com.syleto.squirrel.android.permission.presentation.ui.LocationPermissionActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.ShadowMapFragment
import testsupport.awaitMain
import testsupport.awaitStartedActivity
import testsupport.driversTripWithRequests

/** Without location access, the carpool details' location button opens the location permission screen. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class, ShadowMapFragment::class], instrumentedPackages = ["com.google.firebase", "maps"], qualifiers = "w400dp-h2000dp")
class CalneVanLocationPermissionTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun theLocationButtonOpensTheLocationPermissionScreen() {
        val app = RuntimeEnvironment.getApplication()
        backend.driversTripWithRequests("ACCEPTED")
        val intent = CalneVanContract().createIntent(app, CalneVanContract.Input("to-work", "r0"))
        val details = Robolectric.buildActivity(CalneVanActivity::class.java, intent).setup().get()

        // Waits until the button exists and has a click listener, since a click before then would
        // do nothing.
        awaitMain("the location button") { details.findViewById<View>(R.id.floatingButton)?.takeIf { it.hasOnClickListeners() } }.performClick()
        val started = awaitStartedActivity(details)
        // Resolving through the package manager checks where the manifest sends the intent, not
        // just which action it carries.
        assertEquals(LocationPermissionActivity::class.java.name, app.packageManager.resolveActivity(started, 0)!!.activityInfo.name)
    }
}
