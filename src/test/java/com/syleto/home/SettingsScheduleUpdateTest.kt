/*
 * Checks that the settings tab's schedule entry opens the schedule edition prefilled with the
 * commuter's home and work places. The home opens straight on its settings tab through
 * HomeContract's intent, and the entry is clicked via its semantics action. The started intent is
 * then used to build a real EditTripScheduleActivity, whose departure and arrival place ids are
 * compared.
 */
package com.syleto.home

import androidx.compose.ui.semantics.SemanticsActions
import com.syleto.squirrel.trip.EditTripScheduleActivity
import navigation2.HomeContract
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
import testsupport.ComposeScreens.text
import testsupport.ShadowFirebaseApp
import testsupport.awaitStartedActivity
import testsupport.signedInCommuter

/** The settings tab's "Update my schedule" entry opens the schedule edition over the user's round trip. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"], qualifiers = "w360dp-h2400dp")
class SettingsScheduleUpdateTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun updateMyScheduleOpensTheScheduleEditionWithTheUsersRoundTrip() {
        val app = RuntimeEnvironment.getApplication()
        backend.signedInCommuter()
        ShadowChoreographer.setPaused(true)
        // The intent selects the Settings tab, so no bottom bar tap is needed before the entry can
        // be found.
        val intent = HomeContract().createIntent(app, HomeContract.Input(HomeContract.Input.Tab.Settings))
        val bottomBar = Robolectric.buildActivity(BottomBarActivity::class.java, intent).setup().get()

        // The label is a child of the clickable node, so the search matches a node with an OnClick
        // action that has a child carrying the text.
        awaitNode(bottomBar) { it.config.contains(SemanticsActions.OnClick) && it.children.any { c -> c.text() == "Update my schedule" } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // Building the edition from the captured intent makes it read its extras as the launched
        // screen would.
        val edition = Robolectric.buildActivity(EditTripScheduleActivity::class.java, awaitStartedActivity(bottomBar)).setup().get()

        // Order matters: the departure must be the home place and the arrival the work place, both
        // as seeded by signedInCommuter.
        assertEquals(listOf("home-place", "work-place"), listOf(edition.departureAddress().placeId, edition.arrivalAddress().placeId))
    }
}
