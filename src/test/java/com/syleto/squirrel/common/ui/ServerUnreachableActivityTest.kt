/*
 * Follows app start with the backend stopped through to the server-unreachable screen. A signed-in
 * user is stored in shared preferences and BackendRule's server is stopped. StartActivity is then
 * launched with the package's launch intent and must start ServerUnreachableActivity. That screen,
 * given a two-line custom message, shows one line as title and the other as subtitle, and its
 * button finishes it.
 */
package com.syleto.squirrel.common.ui

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.syleto.squirrel.R
import com.syleto.squirrel.StartActivity
import java.time.Duration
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

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class ServerUnreachableActivityTest {
    @get:Rule
    val backend = BackendRule()

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun startWithTheServerDownOpensTheServerUnreachableScreen() {
        val user = backend.server.state.signIn("+33611223344")
        // Marks the install as not the first one and stores the user's token and uuid, so
        // StartActivity begins as this signed-in user.
        app.getSharedPreferences("global_shared_preferences", Context.MODE_PRIVATE).edit()
            .putBoolean("pref_first_install", false)
            .putString("user_token_key", user.token).putString("current_user_uuid_key", user.uuid).commit()
        backend.server.stop()

        // Uses the launcher intent, as a cold start from the home screen would.
        val start = Robolectric.buildActivity(StartActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        val next = nextScreen(start)
        assertEquals(ServerUnreachableActivity::class.java.name, next.component?.className)

        val screen = Robolectric.buildActivity(ServerUnreachableActivity::class.java,
            next.putExtra("extra_custom_error_message", "Down for maintenance\nBack in an hour")).setup().get()

        assertEquals("Down for maintenance", screen.binding.titleText.text.toString())
        assertEquals("Back in an hour", screen.binding.subtitleText.text.toString())
        screen.binding.button.performClick()
        assertTrue(screen.isFinishing)
    }

    /**
     * Polls up to 40 rounds. Each round advances the main looper by 100 ms of virtual time,
     * returns the first started intent if there is one, and otherwise sleeps 50 ms of real time so
     * background work can post back. That allows 4 s virtual and 2 s real before it fails.
     */
    private fun nextScreen(activity: android.app.Activity): Intent {
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("StartActivity opened no screen")
    }
}
