/*
 * Runs the application's initializers for a user signed in on the fake backend. It then checks the
 * two profile fields the session start sends: the device locale and the time format.
 */
package com.syleto.squirrel.common

import android.os.Looper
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
import java.time.Duration
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class SessionStartTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun sessionStartSendsTheDeviceLocaleAndTimeFormatOfASignedInUser() {
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        val user = backend.signIn("+33611223344")

        // What BaseApplication does when it starts with a signed-in user.
        app.initializers.forEach { it.initialize() }

        // Converts the language tag to underscore form, so en-US becomes en_US, the form
        // posix_locale is compared against.
        val expected = Locale.getDefault().toLanguageTag().replace("-", "_")
        // Each round that finds no match idles the main looper by 100 ms of Robolectric time and
        // sleeps 50 ms of real time. return@repeat only ends the current round, so once the locale
        // matches, the remaining rounds just check again.
        repeat(60) {
            if (user.profile.get("posix_locale")?.asString == expected) return@repeat
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
        assertEquals(expected, user.profile.get("posix_locale")?.asString)
        // The time format is checked after the locale wait and has no wait of its own.
        assertEquals("TWELVE_HOUR", user.profile.get("time_format")?.asString)
    }
}
