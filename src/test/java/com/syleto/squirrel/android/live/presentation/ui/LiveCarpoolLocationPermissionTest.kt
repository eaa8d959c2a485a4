/*
 * Checks the live screen on an accepted trip request when the app has no location permission. The
 * live status first asks for fine and coarse location. Once both are granted while the device's
 * location is switched off, the screen sends the user to the system location settings. The test
 * delivers the permission result itself, so the order is fixed: read the request, grant in the
 * shadow application, switch location off, then deliver the result.
 */
package com.syleto.squirrel.android.live.presentation.ui

import android.Manifest
import android.content.pm.PackageManager
import android.location.LocationManager
import android.provider.Settings
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.awaitMain
import testsupport.awaitStartedActivity
import testsupport.driversTripWithRequests
import testsupport.openLiveScreen

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class LiveCarpoolLocationPermissionTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun aLiveStatusAskingForTheLocationRequestsThePermissionThenTheLocationSettings() {
        // single() fails the test unless exactly one request comes back for the driver's trip.
        val activity = openLiveScreen(backend.driversTripWithRequests("ACCEPTED").single())

        // No location given: the live status asks for it (REQUEST_MANDATORY_GEOLOCATION_FOR_TRIP).
        val asked = awaitMain("the permission request") { shadowOf(activity).lastRequestedPermission }
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), asked.requestedPermissions.toList())

        // The permission request is also recorded as a started activity, so taking it here means
        // the next started activity read is the one started after the result.
        shadowOf(activity).nextStartedActivity // the system's permission screen
        // Granted, the location is checked; with the device's location off, the location settings open.
        val app = RuntimeEnvironment.getApplication()
        // The grant is made in the shadow application before the result arrives, so any permission
        // check made while handling the result sees it granted.
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(false)
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, awaitStartedActivity(activity).action)
    }
}
