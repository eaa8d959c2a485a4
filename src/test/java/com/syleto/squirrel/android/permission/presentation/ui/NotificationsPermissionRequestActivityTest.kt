/*
 * Opens NotificationsPermissionRequestActivity through its contract and checks that the
 * description string is shown. The grant button must ask the system for POST_NOTIFICATIONS, and
 * the skip button must finish the screen with RESULT_OK. The permission is never granted, so the
 * skip runs with the request still unanswered.
 */
package com.syleto.squirrel.android.permission.presentation.ui

import android.Manifest
import android.app.Activity
import android.widget.Button
import android.widget.TextView
import com.syleto.squirrel.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import permission.NotificationsPermissionContract
import testsupport.ShadowFirebaseApp

/** The notifications permission screen, opened through its contract, asks the system or closes on skip. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class NotificationsPermissionRequestActivityTest {
    @Test
    fun grantAsksTheSystemAndSkipClosesTheScreen() {
        val app = RuntimeEnvironment.getApplication()
        val intent = NotificationsPermissionContract().createIntent(app, NotificationsPermissionContract.Input(true))
        val activity = Robolectric.buildActivity(NotificationsPermissionRequestActivity::class.java, intent).setup().get()
        shadowOf(activity.mainLooper).idle()
        assertEquals(app.getString(R.string.notifications_permission_description),
            activity.requireViewById<TextView>(R.id.descriptionText).text.toString())

        activity.requireViewById<Button>(R.id.grantButton).performClick()
        shadowOf(activity.mainLooper).idle()
        // Only membership is checked; other permissions in the same request would not fail the
        // test.
        assertTrue(Manifest.permission.POST_NOTIFICATIONS in shadowOf(activity).lastRequestedPermission.requestedPermissions)

        // Skip is pressed after grant on the same activity, so closing must work with a request
        // already made.
        activity.requireViewById<Button>(R.id.skipButton).performClick()
        shadowOf(activity.mainLooper).idle()
        assertTrue(activity.isFinishing)
        // Skipping reports RESULT_OK, not RESULT_CANCELED.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
