package com.syleto.squirrel.android.identitycheck.presentation.ui

import androidx.compose.ui.semantics.SemanticsActions
import app.identitycheck.AddPaymentContract
import identitycheck.DocumentCaptureContract
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import testsupport.ComposeScreens.awaitNode
import testsupport.ComposeScreens.awaitText
import testsupport.ComposeScreens.text
import testsupport.ShadowFirebaseApp

/** The "ID needed" screen, opened the way the quick start opens it, starts the document capture flow on its continue button. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class IdentityCheckExplanationActivityTest {
    @Test
    fun continueStartsTheDocumentCapture() {
        val app = RuntimeEnvironment.getApplication()
        val input = AddPaymentContract.AddPaymentInput("Members trust checked profiles.", "Check your identity", false, "Continue", "Later")
        val intent = AddPaymentContract().createIntent(app, input)
        assertEquals(IdentityCheckExplanationActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(IdentityCheckExplanationActivity::class.java, intent).setup().get()

        awaitText(activity, "Check your identity")
        awaitNode(activity) { it.config.contains(SemanticsActions.OnClick) && (it.text() == "Continue" || it.children.any { c -> c.text() == "Continue" }) }
            .config[SemanticsActions.OnClick].action!!.invoke()

        val started = awaitNode(activity) { shadowOf(activity).peekNextStartedActivity() != null }.let { shadowOf(activity).nextStartedActivity }
        assertEquals("com.syleto.squirrel.android.identitycheck.presentation.ui.DocumentCaptureActivity", started.component?.className)
        assertEquals(DocumentCaptureContract.DocumentCaptureNavigation.Optional, started.getSerializableExtra("extra_navigation_input"))
    }
}
