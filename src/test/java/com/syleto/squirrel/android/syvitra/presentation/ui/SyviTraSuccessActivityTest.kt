/*
 * Builds the success screen's intent from its contract with a title and a button label, and checks
 * the manifest resolves that intent to SyviTraSuccessActivity. It then waits for both strings to
 * show, clicks the button and expects an activity started with the home action.
 */
package com.syleto.squirrel.android.syvitra.presentation.ui

import carpool.navigation.SyviTraSuccessContract
import navigation2.HomeContract
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import testsupport.ComposeScreens.awaitText
import testsupport.ComposeScreens.clickButton
import testsupport.ShadowFirebaseApp
import testsupport.awaitStartedActivity

/** The custom report's success screen shows the server's title and its button goes back to the home. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class SyviTraSuccessActivityTest {

    @Test
    fun showsTheTitleAndItsButtonOpensTheHome() {
        val app = RuntimeEnvironment.getApplication()
        val intent = SyviTraSuccessContract().createIntent(app, SyviTraSuccessContract.Input("Your report is on its way", "Back to home"))
        // resolveActivity returns null when no declared activity matches the intent, so the safe
        // calls turn that case into a failed assertion rather than an exception.
        assertEquals(SyviTraSuccessActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(SyviTraSuccessActivity::class.java, intent).setup().get()
        awaitText(activity, "Your report is on its way")
        awaitText(activity, "Back to home")

        clickButton(activity)

        // Only the action is compared, not the component, so any intent carrying
        // HOME_SCREEN_ACTION passes.
        assertEquals(HomeContract.HOME_SCREEN_ACTION, awaitStartedActivity(activity).action)
    }
}
