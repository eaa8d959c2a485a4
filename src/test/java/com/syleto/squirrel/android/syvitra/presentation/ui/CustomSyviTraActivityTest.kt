/*
 * Opens the carpool report through its contract, taps the custom-report row and builds the screen
 * that tap started, after checking it resolves to the custom report. Dates are set on the custom
 * screen's view model directly rather than through a picker, and then the send button is tapped.
 * The next started intent must resolve to the success screen, and the server must hold exactly one
 * custom report whose start date is the chosen one. The file's own tap() clicks an enabled
 * clickable node whose subtree holds the label, since the label can sit in a child of that node.
 */
package com.syleto.squirrel.android.syvitra.presentation.ui

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.lifecycle.ViewModelProvider
import carpool.navigation.SyviTraContract
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import syvitra.viewmodel.CustomSyviTraViewModel
import testsupport.BackendRule
import testsupport.ComposeScreens.awaitNode
import testsupport.ComposeScreens.awaitText
import testsupport.ComposeScreens.text
import testsupport.ShadowFirebaseApp
import testsupport.awaitStartedActivity

/** The carpool report's custom-report row opens the custom report, which sends the chosen dates and opens its success screen. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class CustomSyviTraActivityTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun theCustomReportRowSendsTheChosenDatesAndOpensTheSuccessScreen() {
        val app = RuntimeEnvironment.getApplication()
        backend.signIn()
        ShadowChoreographer.setPaused(true)
        val report = Robolectric.buildActivity(SyviTraActivity::class.java, SyviTraContract().createIntent(app, Unit)).setup().get()
        tap(report, "Report for chosen dates")

        val intent = awaitStartedActivity(report)
        // The row's intent must resolve through the manifest to the custom report before the
        // screen is built from it.
        assertEquals(CustomSyviTraActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)
        val custom = Robolectric.buildActivity(CustomSyviTraActivity::class.java, intent).setup().get()
        // Waiting for "From" ensures the screen has composed before its view model is driven.
        awaitText(custom, "From")
        // Two months back keeps the whole range, from the start to nine days later, in the past.
        val start = LocalDate.now().minusMonths(2)
        // With the activity as owner, the provider returns the view model the screen itself uses,
        // so the dates set here reach the screen.
        ViewModelProvider(custom)[CustomSyviTraViewModel::class.java].run {
            onStartDateSelected(start)
            onEndDateSelected(start.plusDays(9))
        }
        tap(custom, "Send the report")

        val success = awaitStartedActivity(custom)
        assertEquals(SyviTraSuccessActivity::class.java.name, app.packageManager.resolveActivity(success, 0)?.activityInfo?.name)
        // single() fails if no report or more than one report was stored.
        val sent = backend.server.state.collection("custom_carpool_reports").values.single()
        // take(10) keeps the yyyy-MM-dd part, so a stored date-time still compares with
        // LocalDate's ISO text.
        assertEquals(start.toString(), sent.get("start_date").asString.take(10))
    }

    /** Taps the enabled clickable node that holds [label]. */
    private fun tap(activity: Activity, label: String) {
        // holds() recurses through the children, so a node matches when the label is its own text
        // or any descendant's.
        fun SemanticsNode.holds(): Boolean = text() == label || children.any { it.holds() }
        // Disabled nodes are skipped, so the wait lasts until a matching button becomes enabled,
        // such as Send once both dates are set.
        awaitNode(activity) { it.config.contains(SemanticsActions.OnClick) && !it.config.contains(SemanticsProperties.Disabled) && it.holds() }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }
}
