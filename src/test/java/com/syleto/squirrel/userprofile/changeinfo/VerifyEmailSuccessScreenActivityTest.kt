/*
 * Opens the verified-email confirmation through its navigator and builds it from the intent the
 * application started. It then clicks the close button and expects the screen to finish. The test
 * uses no BackendRule.
 */
package com.syleto.squirrel.userprofile.changeinfo

import android.widget.Button
import app.userprofile.VerifyEmailNavigator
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
import testsupport.ShadowFirebaseApp

/** The verified-email confirmation opens through its navigator and closes from its button. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class VerifyEmailSuccessScreenActivityTest {

    @Test
    fun theConfirmationOpensAndCloses() {
        val app = RuntimeEnvironment.getApplication()
        VerifyEmailNavigator(app).openVerifyEmailSuccess()
        // The navigator starts the screen from the application context, so the intent is read from
        // the application's shadow.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(VerifyEmailSuccessScreenActivity::class.java.name, intent.component?.className)

        val activity = Robolectric.buildActivity(VerifyEmailSuccessScreenActivity::class.java, intent).setup().get()
        activity.requireViewById<Button>(R.id.close).performClick()
        // isFinishing is checked right after the click, so the close button finishes the screen
        // synchronously.
        assertTrue(activity.isFinishing)
    }
}
