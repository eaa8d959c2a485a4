/*
 * Opens ContactPermissionRequestActivity through ContactPermissionContract and checks that the
 * input's title and skip label are shown. While the permission is missing, the grant button asks
 * the system for READ_CONTACTS. A second tap after the grant finishes the screen with a result the
 * contract parses as Granted. No permission result is delivered; the grant is made in the shadow
 * application between the two taps.
 */
package com.syleto.squirrel.android.permission.presentation.ui

import android.Manifest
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
import permission.ContactPermissionContract
import testsupport.ShadowFirebaseApp

/** The contact permission screen, opened through its contract, asks the system and closes once contacts are granted. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class ContactPermissionRequestActivityTest {
    @Test
    fun grantAsksForContactsThenClosesAsGrantedOnceAllowed() {
        val app = RuntimeEnvironment.getApplication()
        val input = ContactPermissionContract.Input("Find colleagues among your contacts", "Enter a number instead", "contact_fallback")
        val intent = ContactPermissionContract().createIntent(app, input)
        val activity = Robolectric.buildActivity(ContactPermissionRequestActivity::class.java, intent).setup().get()
        // Idling the main looper lets posted work bind the input text before the views are read.
        shadowOf(activity.mainLooper).idle()
        assertEquals("Find colleagues among your contacts", activity.requireViewById<TextView>(R.id.title).text.toString())
        assertEquals("Enter a number instead", activity.requireViewById<Button>(R.id.skipButton).text.toString())

        activity.requireViewById<Button>(R.id.grantButton).performClick()
        shadowOf(activity.mainLooper).idle()
        // The in check tests membership, so other permissions requested alongside contacts don't
        // fail it.
        assertTrue(Manifest.permission.READ_CONTACTS in shadowOf(activity).lastRequestedPermission.requestedPermissions)

        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        // The same button is tapped again after the grant; this time the screen is expected to
        // finish instead of asking.
        activity.requireViewById<Button>(R.id.grantButton).performClick()
        shadowOf(activity.mainLooper).idle()
        assertTrue(activity.isFinishing)
        // parseResult gets only the result code, with no data intent.
        assertEquals(ContactPermissionContract.Result.Granted, ContactPermissionContract().parseResult(shadowOf(activity).resultCode, null))
    }
}
