/*
 * Seeds the ESC success content with button titles and starts the success step activity with the
 * alternate input. It finds the Compose semantics node that has a click action and shows the
 * primary button title somewhere in its subtree, then invokes that action directly. The started
 * intent must resolve to PayoutActivity; the test builds that activity from the intent and checks
 * its toolbar title. The choreographer stays paused while the Compose screen is driven and is
 * released before the view-based payout screen is built.
 */
package com.syleto.squirrelpayment.payout.activity

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import com.google.gson.JsonObject
import com.syleto.squirrel.android.esc.presentation.ui.SuccessStepActivity
import com.syleto.squirrel.android.esc.presentation.ui.SuccessStepContract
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
import testsupport.ComposeScreens
import testsupport.ComposeScreens.text
import testsupport.ShadowFirebaseApp
import testsupport.awaitStartedActivity

/** The ESC success screen's payout button opens the payout screen, the activity its contract's action names. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class PayoutActivityTest {
    @get:Rule
    val backend = BackendRule()

    /**
     * A node shows the label if its own text matches or any descendant's text does, so a clickable
     * button whose title sits in a child text node still matches.
     */
    private fun SemanticsNode.shows(label: String): Boolean = text() == label || children.any { it.shows(label) }

    @Test
    fun theSuccessScreensPayoutButtonOpensThePayoutScreen() {
        val app = RuntimeEnvironment.getApplication()
        backend.signIn()
        // The content is stored under the key success; the button searched for below uses the
        // primary_cta_title value.
        backend.server.state.collection("esc_content")["success"] = JsonObject().apply {
            add("vouchers_success", JsonObject().apply {
                addProperty("title", "Voucher requested"); addProperty("subtitle", "It is on its way")
                addProperty("primary_cta_title", "Transfer my balance"); addProperty("secondary_cta_title", "Later")
            })
        }
        val intent = SuccessStepContract().createIntent(app, SuccessStepContract.SuccessStepInput.AlternateInput)
        // Pauses Robolectric's choreographer so frame callbacks do not run on their own while the
        // Compose screen is searched; it is released below before the next activity is built.
        ShadowChoreographer.setPaused(true)
        val success = Robolectric.buildActivity(SuccessStepActivity::class.java, intent).setup().get()

        // The predicate requires both an OnClick action and the label, so a plain text node does
        // not match and the config lookup on the next line cannot miss.
        ComposeScreens.awaitNode(success) { it.config.getOrNull(SemanticsActions.OnClick) != null && it.shows("Transfer my balance") }
            .config[SemanticsActions.OnClick].action!!.invoke()
        val payout = awaitStartedActivity(success)

        // The check resolves through the package manager, so it also holds for an intent that
        // names an action rather than a class.
        assertEquals(PayoutActivity::class.java.name, app.packageManager.resolveActivity(payout, 0)!!.activityInfo.name)
        ShadowChoreographer.setPaused(false)
        val screen = Robolectric.buildActivity(PayoutActivity::class.java, payout).setup().get()
        assertEquals("Balance", screen.binding.toolbar.title.toString())
    }
}
