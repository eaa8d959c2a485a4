/*
 * Checks that the settings tab's carpool report row starts an intent that resolves to the carpool
 * report activity. The test signs in, pauses frames, builds the home and switches to settings. It
 * then climbs from the row's text node to the first ancestor that has a click action and invokes
 * it.
 */
package com.syleto.home

import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import com.syleto.squirrel.android.syvitra.presentation.ui.SyviTraActivity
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
import testsupport.ComposeScreens.awaitText
import testsupport.ShadowFirebaseApp
import testsupport.awaitStartedActivity

/** The settings tab's carpool report entry opens the carpool report (the new screen, as the flag's default says). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp", shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class HomeSettingsCarpoolReportTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun theCarpoolReportEntryOpensTheCarpoolReport() {
        val app = RuntimeEnvironment.getApplication()
        backend.signIn()
        ShadowChoreographer.setPaused(true)
        val home = Robolectric.buildActivity(BottomBarActivity::class.java).setup().get()

        home.requireViewById<TextView>(R.id.tab_settings).performClick()

        var row = awaitText(home, "Carpool report")
        // The text node has no click action of its own. Walking up the parents finds the clickable
        // row, and parent!! fails the test if the walk reaches the root first.
        while (!row.config.contains(SemanticsActions.OnClick)) row = row.parent!!
        row.config[SemanticsActions.OnClick].action!!.invoke()

        val intent = awaitStartedActivity(home)
        // Resolving through the package manager checks where the intent actually lands, whether it
        // names its class directly or not.
        assertEquals(SyviTraActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)
    }
}
