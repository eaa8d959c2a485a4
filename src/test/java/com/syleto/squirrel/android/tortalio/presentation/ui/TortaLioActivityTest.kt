/*
 * Opens the bottom bar home on its Settings tab with the user's carpool preferences seeded as
 * MUSIC set to PARTIAL. It clicks the row that holds the "Carpool preferences" text and checks
 * that the started intent targets TortaLioActivity. The preferences screen is then built from that
 * intent. It must show the set category's status and offer the unset "Talking".
 */
package com.syleto.squirrel.android.tortalio.presentation.ui

import androidx.compose.ui.semantics.SemanticsActions
import com.google.gson.JsonObject
import com.syleto.home.BottomBarActivity
import navigation2.HomeContract
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import testsupport.BackendRule
import testsupport.ComposeScreens.awaitNode
import testsupport.ComposeScreens.awaitText
import testsupport.ComposeScreens.text
import testsupport.ShadowFirebaseApp

/** The settings tab's carpool-preferences entry opens the preferences, read from the server (a class of its own: a test JVM each). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"], qualifiers = "w360dp-h2400dp")
class TortaLioActivityTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun carpoolPreferencesEntryOpensThePreferences() {
        val app = RuntimeEnvironment.getApplication()
        val user = backend.signIn()
        backend.server.state.collection("carpool_preferences")[user.uuid] = JsonObject().apply { addProperty("MUSIC", "PARTIAL") }
        ShadowChoreographer.setPaused(true)
        val intent = HomeContract().createIntent(app, HomeContract.Input(HomeContract.Input.Tab.Settings))
        val home = Robolectric.buildActivity(BottomBarActivity::class.java, intent).setup().get()

        // The predicate matches a clickable node whose direct child bears the label, so the click
        // goes to the whole row rather than to the text node.
        awaitNode(home) { node -> node.config.contains(SemanticsActions.OnClick) && node.children.any { it.text() == "Carpool preferences" } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // The intent is read right after the click with no waiting, so the start must happen
        // inside the click action. A missing intent fails on the next line.
        val started = shadowOf(home).nextStartedActivity
        assertEquals(TortaLioActivity::class.java.name, started.component?.className)
        // The screen is built from the captured intent, so whatever the home put in it reaches the
        // preferences screen.
        val preferences = Robolectric.buildActivity(TortaLioActivity::class.java, started).setup().get()

        // A category set shows its status; one not set offers to add it.
        awaitText(preferences, "Music: it depends")
        awaitText(preferences, "Talking")
        preferences.finish()
    }
}
