/*
 * Runs Robolectric tests of the app's launch screen. Each test sets the global shared preferences
 * and the fake server's users, launches StartActivity through the package's launcher intent, and
 * reads which screen it opens next. The cases are a first install, a later start with a link, a
 * signed-in user, and a stored token that cannot be renewed. nextScreen alternates simulated
 * looper time with real sleeps, because the user lookup runs off the main thread, and gives up
 * after 40 rounds.
 */
package com.syleto.squirrel

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
class StartActivityTest {
    @get:Rule
    val backend = BackendRule()

    private val app get() = RuntimeEnvironment.getApplication()

    private val prefs get() = app.getSharedPreferences("global_shared_preferences", Context.MODE_PRIVATE)

    @Test
    fun firstInstallPlaysTheLogoThenOpensSignIn() {
        // MainApp.onCreate ran through: its last steps after injection created the channels.
        val notifications = app.getSystemService(NotificationManager::class.java)!!
        // The channel exists only if the application's onCreate ran to its end.
        assertNotNull(notifications.getNotificationChannel("channel_info"))

        val start = launchFromLauncher()

        // The splash is released and the logo animates before sign-in opens.
        assertNotNull(start.findViewById<android.view.View>(idOfLogo(start))!!.animation)
        val next = nextScreen(start)
        assertEquals(SIGN_IN, next.component?.className)
        // The first-install flag is written false once the logo has played. Its default of true
        // stands for a fresh install.
        assertFalse(prefs.getBoolean("pref_first_install", true))
        assertTrue(start.isFinishing)
    }

    @Test
    fun laterStartOpensSignInWithTheStartLink() {
        // commit() writes synchronously, so StartActivity reads the flag on its first start.
        prefs.edit().putBoolean("pref_first_install", false).commit()
        val link = android.net.Uri.parse("https://link.example/referral/ABC")

        val start = launchFromLauncher(link)

        val next = nextScreen(start)
        assertEquals(SIGN_IN, next.component?.className)
        assertEquals(link, next.data)
        assertTrue(start.isFinishing)
    }

    @Test
    fun signedInUserGoesHome() {
        val user = backend.server.state.signIn("+33611223344")
        // The stored phone token maps to the user's number on the server, so the session lookup
        // finds this user.
        backend.server.state.collection("phone_number_tokens")["phone-token-1"] =
            com.google.gson.JsonObject().apply { addProperty("phone", user.phone) }
        prefs.edit().putBoolean("pref_first_install", false)
            .putString("user_token_key", user.token).putString("current_user_uuid_key", user.uuid)
            .putString("phone_number_token_key", "phone-token-1").commit()

        val start = launchFromLauncher()

        assertEquals("com.syleto.home.BottomBarActivity", nextScreen(start).component?.className)
        assertTrue(start.isFinishing)
    }

    @Test
    fun storedUserWhoseSessionCannotBeRenewedIsLoggedOut() {
        val user = backend.server.state.signIn("+33611223344")
        // Base64url without padding is the JWT segment encoding. The payload's exp of 1000 seconds
        // after the epoch has long expired, so the session must be renewed, and that fails.
        fun part(json: String) = java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(json.toByteArray())
        prefs.edit().putBoolean("pref_first_install", false).putString("current_user_uuid_key", user.uuid)
            .putString("user_token_key", part("{\"alg\":\"none\"}") + "." + part("{\"exp\":1000}") + ".x").commit()

        val start = launchFromLauncher()

        assertEquals("com.syleto.squirrel.logout.LogoutActivity", nextScreen(start).component?.className)
    }

    private fun launchFromLauncher(data: android.net.Uri? = null): Activity {
        // The launcher intent comes from the package manager, so the check also confirms that the
        // manifest's launcher entry is StartActivity.
        val intent = checkNotNull(app.packageManager.getLaunchIntentForPackage(app.packageName)).setData(data)
        assertEquals(StartActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(StartActivity::class.java, intent).setup().get()
    }

    private fun idOfLogo(activity: Activity) =
        activity.resources.getIdentifier("logo", "id", activity.packageName)

    /**
     * Each of the 40 rounds advances 100 ms of simulated time and then checks for a started
     * activity, about four simulated seconds in all. The first started intent is returned.
     */
    private fun nextScreen(activity: Activity): Intent {
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(activity).nextStartedActivity?.let { return it }
            // The user is looked up on an io thread: give it real time too.
            Thread.sleep(50)
        }
        throw AssertionError("StartActivity opened no screen")
    }

    private companion object {
        const val SIGN_IN = "com.syleto.squirrel.android.authentication.presentation.ui.SignInActivity"
    }
}
