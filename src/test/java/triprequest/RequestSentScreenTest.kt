/*
 * Opens the request-sent confirmation through its navigation contract under Robolectric. The
 * contract builds the intent, the package manager resolves the activity that handles it, and that
 * activity is launched with the intent. The test waits for both input texts, taps the screen's
 * button and checks that the next started activity carries the home screen action.
 */
package triprequest

import android.app.Activity
import navigation.contracts.RequestSentContract
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import testsupport.ComposeScreens.awaitText
import testsupport.ComposeScreens.clickButton
import testsupport.ShadowFirebaseApp

/** The request-sent confirmation opens from its contract's action, shows its input and leads home. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class RequestSentScreenTest {
    @Test
    fun confirmationShowsTheRequestAndLeadsHome() {
        val app = RuntimeEnvironment.getApplication()
        // The two null arguments leave the input's last two values unset. Only the two texts are
        // checked.
        val intent = RequestSentContract().createIntent(app, RequestSentContract.Input("Request sent to Marie", "She will answer soon", null, null))
        // The screen class is taken from whatever activity the intent resolves to, not named in
        // the test. The !! fails the test when no activity matches.
        val screen = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        // The choreographer is paused before the activity is built, so frame callbacks do not run
        // on their own.
        ShadowChoreographer.setPaused(true)
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(screen) as Class<Activity>, intent).setup().get()

        awaitText(activity, "Request sent to Marie")
        awaitText(activity, "She will answer soon")
        clickButton(activity)
        // If the button started nothing, nextStartedActivity is null and reading its action fails
        // the test.
        assertEquals("daily.navigation.HOME_SCREEN", shadowOf(activity).nextStartedActivity.action)
    }
}
