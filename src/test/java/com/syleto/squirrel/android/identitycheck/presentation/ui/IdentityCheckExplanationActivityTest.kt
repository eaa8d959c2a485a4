/*
 * Checks how a quick start routes a member whose identity check is optional to the explanation
 * screen, and how that screen's continue launches the document capture. Backend state is seeded
 * before the quick start is built: the signed-in user gets an identity_check entry, and a second
 * member is signed in as the carpooler. Each hop takes the intent the previous activity started
 * and builds the next activity from it.
 */
package com.syleto.squirrel.android.identitycheck.presentation.ui

import androidx.compose.ui.semantics.SemanticsActions
import app.navigation.QuickstartContract
import com.google.gson.JsonObject
import com.syleto.squirrel.android.quickstart.presentation.ui.QuickStartActivity
import identitycheck.DocumentCaptureContract
import org.junit.Assert.assertEquals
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

/** A quick start of a member asked for an optional identity check opens the "ID needed" screen, whose continue button starts the document capture. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class IdentityCheckExplanationActivityTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun quickStartOpensTheExplanationWhoseContinueStartsTheCapture() {
        val app = RuntimeEnvironment.getApplication()
        val state = backend.server.state
        val user = backend.signIn()
        // A second member signs in on the backend state only; their uuid serves as the quick
        // start's carpooler input.
        val carpooler = state.signIn("+33698765432").uuid
        // The entry is keyed by the signed-in user's uuid, and its "optional" requirement matches
        // the Optional navigation asserted at the end.
        state.collection("identity_check")[user.uuid] = JsonObject().apply { addProperty("required", "optional") }

        ShadowChoreographer.setPaused(true)
        val quickStart = Robolectric.buildActivity(QuickStartActivity::class.java, QuickstartContract().createIntent(app, QuickstartContract.Input(carpooler))).setup().get()
        // awaitStartedActivity yields the intent the quick start launched; that intent is resolved
        // and then used to build the explanation.
        val intent = awaitStartedActivity(quickStart)
        assertEquals(IdentityCheckExplanationActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)
        val activity = Robolectric.buildActivity(IdentityCheckExplanationActivity::class.java, intent).setup().get()

        awaitText(activity, "Check your identity")
        // The clickable node matches when its own text or a direct child's text is "Continue".
        awaitNode(activity) { it.config.contains(SemanticsActions.OnClick) && (it.text() == "Continue" || it.children.any { c -> c.text() == "Continue" }) }
            .config[SemanticsActions.OnClick].action!!.invoke()

        val started = awaitStartedActivity(activity)
        // The class is compared by its full name as a string literal, so a renamed or moved
        // activity fails here.
        assertEquals("com.syleto.squirrel.android.identitycheck.presentation.ui.DocumentCaptureActivity", started.component?.className)
        assertEquals(DocumentCaptureContract.DocumentCaptureNavigation.Optional, started.getSerializableExtra("extra_navigation_input"))
    }
}
