/*
 * Checks that a quick start for a member whose profile has identity_check_pending set opens the
 * pending identity check screen, and that the screen's button closes it. A second member is signed
 * in only to supply the quick start's carpooler uuid. The started intent is resolved and used to
 * build the pending activity. Its Compose content is then searched for the title text and for the
 * clickable "Got it" node.
 */
package com.syleto.squirrel.android.identitycheck.presentation.ui

import androidx.compose.ui.semantics.SemanticsActions
import app.navigation.QuickstartContract
import com.google.gson.JsonPrimitive
import com.syleto.squirrel.android.quickstart.presentation.ui.QuickStartActivity
import org.junit.Assert.assertEquals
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
import testsupport.ComposeScreens.awaitNode
import testsupport.ComposeScreens.awaitText
import testsupport.ComposeScreens.text
import testsupport.ShadowFirebaseApp
import testsupport.awaitStartedActivity

/** A quick start of a member whose document is being verified opens the pending screen, which shows the backend's texts and closes on its button. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class PendingIdentityCheckActivityTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun quickStartOpensThePendingScreenWhichClosesOnItsButton() {
        val app = RuntimeEnvironment.getApplication()
        val user = backend.signIn()
        val carpooler = backend.server.state.signIn("+33698765432").uuid
        // The pending flag is placed on the profile before the quick start is built, so it is
        // already present when the quick start chooses its next screen.
        user.profile.add("identity_check_pending", JsonPrimitive(true))

        ShadowChoreographer.setPaused(true)
        val quickStart = Robolectric.buildActivity(QuickStartActivity::class.java, QuickstartContract().createIntent(app, QuickstartContract.Input(carpooler))).setup().get()
        val intent = awaitStartedActivity(quickStart)
        assertEquals(PendingIdentityCheckActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)
        val activity = Robolectric.buildActivity(PendingIdentityCheckActivity::class.java, intent).setup().get()

        awaitText(activity, "Your identity document is being verified")
        // The clickable node matches when its own text or a direct child's text is "Got it".
        awaitNode(activity) { it.config.contains(SemanticsActions.OnClick) && (it.text() == "Got it" || it.children.any { c -> c.text() == "Got it" }) }
            .config[SemanticsActions.OnClick].action!!.invoke()

        // The predicate ignores the node and reads only isFinishing, so this call simply waits for
        // the activity to finish.
        awaitNode(activity) { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }
}
