package quickstart

import com.google.gson.JsonObject
import com.syleto.squirrel.android.quickstart.presentation.ui.SuccessStepActivity
import com.syleto.squirrel.android.quickstart.presentation.ui.SuccessStepContract
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import testsupport.BackendRule
import testsupport.ComposeScreens.awaitText
import testsupport.ComposeScreens.clickButton
import testsupport.ShadowFirebaseApp

/**
 * The quick-start success screen, opened through its contract once the request is sent, shows the
 * backend's text and closes on its button.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class SuccessStepScreenTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun successScreenShowsTheSentRequestAndClosesOnItsButton() {
        val app = RuntimeEnvironment.getApplication()
        val state = backend.server.state
        val user = backend.signIn()
        val carpooler = state.signIn("+33698765432").uuid
        state.collection("quickstart")["${user.uuid}:$carpooler"] = JsonObject().apply { addProperty("request_uuid", "request-1") }
        // The button's loader spins for ever: frames run only as the test advances the clock.
        ShadowChoreographer.setPaused(true)

        val intent = SuccessStepContract().createIntent(app, SuccessStepContract.Input(carpooler))
        val activity = Robolectric.buildActivity(SuccessStepActivity::class.java, intent).setup().get()

        awaitText(activity, "Your request is sent")
        clickButton(activity)
        assertTrue(activity.isFinishing)
    }
}
