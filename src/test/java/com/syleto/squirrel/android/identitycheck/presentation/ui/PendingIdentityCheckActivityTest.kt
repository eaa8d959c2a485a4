package com.syleto.squirrel.android.identitycheck.presentation.ui

import androidx.compose.ui.semantics.SemanticsActions
import app.identitycheck.IdentityCheckRoute
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import testsupport.ComposeScreens.awaitNode
import testsupport.ComposeScreens.awaitText
import testsupport.ComposeScreens.text
import testsupport.ShadowFirebaseApp

/** The pending identity check screen, opened the way the quick start opens it, shows the texts it was given and closes on its button. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class PendingIdentityCheckActivityTest {
    @Test
    fun showsTheGivenTextsAndClosesOnItsButton() {
        val app = RuntimeEnvironment.getApplication()
        val input = IdentityCheckRoute.PendingIdentityCheckInput.Content("Got it", "We are checking your document.", "Check in progress")
        val intent = IdentityCheckRoute().createIntent(app, input)
        assertEquals(PendingIdentityCheckActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(PendingIdentityCheckActivity::class.java, intent).setup().get()

        awaitText(activity, "Check in progress")
        awaitText(activity, "We are checking your document.")
        awaitNode(activity) { it.config.contains(SemanticsActions.OnClick) && (it.text() == "Got it" || it.children.any { c -> c.text() == "Got it" }) }
            .config[SemanticsActions.OnClick].action!!.invoke()

        awaitNode(activity) { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }
}
