/*
 * Signs a user in, opens the SyviTra screen through its contract and waits until it shows "Not
 * sent". It then removes the user's token from the server state. The first tap on the switch must
 * start LogoutActivity. A second tap, followed by about two seconds of looper time, must start no
 * further activity.
 */
package com.syleto.squirrel.android.syvitra.presentation.ui

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import carpool.navigation.SyviTraContract
import com.syleto.squirrel.logout.LogoutActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import testsupport.BackendRule
import testsupport.ComposeScreens.awaitNode
import testsupport.ComposeScreens.awaitText
import testsupport.ShadowFirebaseApp
import testsupport.awaitStartedActivity

/** The carpool report of a session the server refuses opens the logout once (a class of its own: a test JVM each). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class SyviTraSessionEndedTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun anEndedSessionOpensTheLogoutOnce() {
        val app = RuntimeEnvironment.getApplication()
        val user = backend.signIn()
        // With frames paused, Compose frames run only as the main looper's clock moves, which the
        // idleFor rounds below do.
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(SyviTraActivity::class.java, SyviTraContract().createIntent(app, Unit)).setup().get()
        awaitText(activity, "Not sent")
        // The token is removed only after the screen has loaded, so the loading itself still runs
        // with an accepted session.
        backend.server.state.users.remove(user.token)
        // Each call looks the switch up again as the first node carrying a ToggleableState and
        // runs its click action directly. The !! fails the test if that node has no click action.
        val toggle = { awaitNode(activity) { it.config.contains(SemanticsProperties.ToggleableState) }.config[SemanticsActions.OnClick].action!!.invoke() }

        toggle()
        assertEquals(LogoutActivity::class.java.name, awaitStartedActivity(activity).component?.className)
        // The switch still shows; tapping it again changes the screen while the session stays refused.
        toggle()
        // 40 rounds of 50 ms advance the looper by 2 s and sleep 2 s of real time, so work ending
        // off the main thread can post back before the check.
        repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(50) }
        // nextStartedActivity pops the next started intent, so null means the second tap started
        // nothing more.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
