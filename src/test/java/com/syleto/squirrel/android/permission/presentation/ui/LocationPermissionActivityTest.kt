/*
 * Resolves the activity that LocationPermissionContract's intent targets and launches it by that
 * class name. It waits for the Compose title text, presses the button, then waits until the
 * activity records a permission request that includes fine location. The Choreographer is paused
 * before launch. The wait after the click idles the main looper in 20 ms steps with real sleeps,
 * because the request also waits on the app's config from the backend.
 */
package com.syleto.squirrel.android.permission.presentation.ui

import android.Manifest
import com.syleto.squirrel.R
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import permission.LocationPermissionContract
import testsupport.BackendRule
import testsupport.ComposeScreens.awaitText
import testsupport.ComposeScreens.clickButton
import testsupport.ShadowFirebaseApp

/** The location permission screen, opened by its contract's action, asks the system for the location. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class LocationPermissionActivityTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun theButtonAsksTheSystemForTheLocation() {
        val app = RuntimeEnvironment.getApplication()
        val intent = LocationPermissionContract().createIntent(app, Unit)
        val screen = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        ShadowChoreographer.setPaused(true)
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(screen) as Class<LocationPermissionActivity>, intent).setup().get()

        awaitText(activity, app.getString(R.string.location_permission_request_title))
        clickButton(activity)
        // The state also waits for the privacy policy link (the app's config from the backend).
        repeat(100) {
            if (shadowOf(activity).lastRequestedPermission == null) {
                shadowOf(activity.mainLooper).idleFor(Duration.ofMillis(20)); Thread.sleep(50)
            }
        }
        assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in shadowOf(activity).lastRequestedPermission.requestedPermissions)
    }
}
