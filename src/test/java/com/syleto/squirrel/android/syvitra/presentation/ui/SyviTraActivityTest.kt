/*
 * Signs a user in, checks that the report contract resolves to the report screen, opens it and
 * waits for the "Not sent" status. It then clicks the first node that has a toggleable state and
 * waits for "Sent each month". After that, the user's carpool report record on the server must
 * have the monthly flag set to true.
 */
package com.syleto.squirrel.android.syvitra.presentation.ui

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import carpool.navigation.SyviTraContract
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
import testsupport.ShadowFirebaseApp

/** The carpool report, opened through its contract, turns the monthly report on at the server. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class SyviTraActivityTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun switchingTheMonthlyReportOnStoresItAndShowsTheNewStatus() {
        val app = RuntimeEnvironment.getApplication()
        val user = backend.signIn()

        val intent = SyviTraContract().createIntent(app, Unit)
        // The contract's intent must reach the report screen through the manifest before the
        // screen is built directly.
        assertEquals(SyviTraActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(SyviTraActivity::class.java, intent).setup().get()
        awaitText(activity, "Not sent")

        // The first node carrying a ToggleableState is taken as the switch, so another toggleable
        // node earlier in the tree would be clicked instead.
        awaitNode(activity) { it.config.contains(SemanticsProperties.ToggleableState) }.config[SemanticsActions.OnClick].action!!.invoke()

        awaitText(activity, "Sent each month")
        // The record is keyed by the user's uuid, and the !! fails the test if none was written.
        assertTrue(backend.server.state.collection("carpool_reports")[user.uuid]!!.get("monthly_report_activated").asBoolean)
    }
}
