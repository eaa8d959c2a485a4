package com.syleto.squirrel.trip.creation

import android.view.View
import android.widget.Button
import android.widget.EditText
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
import testsupport.waitUntil
import com.syleto.squirrel.trip.common.search.StartEndSearchTripFragment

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
        val search = awaitMain("the address step") { creation.internalNavigator.currentFragment() as? StartEndSearchTripFragment }
        fun pick(field: EditText, typed: String, line1: String) {
            field.setText(typed)
            val list = search.binding.resultsList
            awaitMain("$line1 among the results") {
                // The paused choreographer (for the settings' Compose screen) runs no layout pass: lay the list out here.
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
                list.layout(0, 0, 1080, 2000)
                (0 until list.childCount).map { list.getChildAt(it) }
                    .firstOrNull { it.findViewById<TextView>(com.syleto.squirrel.R.id.title)?.text == line1 }
            }.performClick()
        }
        pick(search.binding.filterInput, "Gare", "Gare de Lyon")
        pick(search.binding.searchInput, "Défense", "La Défense")

        // Both places picked: the routes between them are suggested and the places kept.
        waitUntil { !creation.routeViewModels.isNullOrEmpty() }
        assertEquals("Gare de Lyon" to "La Défense", creation.startPlaceInfo?.line1 to creation.endPlaceInfo?.line1)
    }
}
