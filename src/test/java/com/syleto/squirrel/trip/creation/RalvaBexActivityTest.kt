package com.syleto.squirrel.trip.creation

import android.widget.Button
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import app.trip.planning.RalvaBexIntroFragment
import com.syleto.home.BottomBarActivity
import com.syleto.home.R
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
import testsupport.awaitMain
import testsupport.awaitStartedActivity
import testsupport.pickPlaces
import testsupport.waitUntil

/** The settings tab offers a user with no commute the schedule creation: SIGN_UP_SCHEDULE_EDITION opens the trip creation at its intro, then the address step. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp", shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class RalvaBexActivityTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun theSettingsScheduleCreationEntryOpensTheTripCreation() {
        val app = RuntimeEnvironment.getApplication()
        backend.signIn()
        ShadowChoreographer.setPaused(true)
        val home = Robolectric.buildActivity(BottomBarActivity::class.java).setup().get()

        home.requireViewById<TextView>(R.id.tab_settings).performClick()
        var row = awaitText(home, "Create my schedule")
        while (!row.config.contains(SemanticsActions.OnClick)) row = row.parent!!
        row.config[SemanticsActions.OnClick].action!!.invoke()

        val intent = awaitStartedActivity(home)
        assertEquals(RalvaBexActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)
        val creation = Robolectric.buildActivity(RalvaBexActivity::class.java, intent).setup().get()
        val intro = awaitMain("the intro step") { creation.internalNavigator.currentFragment() as? RalvaBexIntroFragment }
        assertEquals("Create my schedule", (intro.requireView() as Button).text.toString())

        // Continue -> the address step: home and work searched in the stand-in's place catalogue.
        intro.requireView().performClick()
        creation.pickPlaces()

        // Both places picked: the routes between them are suggested and the places kept.
        waitUntil { !creation.routeViewModels.isNullOrEmpty() }
        assertEquals("Gare de Lyon" to "La Défense", creation.startPlaceInfo?.line1 to creation.endPlaceInfo?.line1)
    }
}
