/*
 * Stops the test backend and opens the sign-in screen, then waits until an alert view appears
 * among the window's decor children. It then checks the alert's text and that five seconds of
 * main-looper time remove it.
 */
package app.di3

import alerter.Alert
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import com.syleto.squirrel.R
import com.syleto.squirrel.android.authentication.presentation.ui.SignInActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.waitUntil

/** The screens' messages go to the activity's alerter: a banner over the window that leaves after five seconds. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class AlerterModuleTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun aSignInScreenThatCannotLoadItsMethodsShowsTheErrorInTheAlerter() {
        // With the server down, the screen cannot load its sign-in methods, which produces the
        // expected error.
        backend.server.stop()
        val signIn = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        val decor = signIn.window.decorView as ViewGroup
        waitUntil { alertOf(decor) != null }

        val alert = checkNotNull(alertOf(decor)) { "no alert shown" }
        assertEquals(signIn.getString(R.string.auth_sign_in_initialization_error), alert.requireViewById<TextView>(R.id.alertText).text.toString())
        // Advances the main looper's clock by five seconds so the alert's delayed removal runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertNull(alertOf(decor))
    }

    /**
     * An alert is found only as a direct child of the decor view; an alert nested deeper would not
     * be seen.
     */
    private fun alertOf(decor: ViewGroup): Alert? = (0 until decor.childCount).map(decor::getChildAt).filterIsInstance<Alert>().firstOrNull()
}
