package com.syleto.squirrel.trip

import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.compose.ui.semantics.SemanticsActions
import com.syleto.home.BottomBarActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import testsupport.BackendRule
import testsupport.ComposeScreens.awaitNode
import testsupport.ComposeScreens.text
import testsupport.ShadowFirebaseApp
import testsupport.awaitMain
import testsupport.awaitStartedActivity
import testsupport.signedInCommuter
import testsupport.waitUntil

/** The planning's schedule headline opens the schedule edition; a day switched off is saved by POST 1/trip/replace. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class EditTripScheduleTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun switchingOffADayFromThePlanningsScheduleEditionReplacesTheTrip() {
        val user = backend.signedInCommuter()
        ShadowChoreographer.setPaused(true)
        val bottomBar = Robolectric.buildActivity(BottomBarActivity::class.java).setup().get()

        awaitNode(bottomBar) { it.text() == "My schedule" }.config[SemanticsActions.OnClick].action!!.invoke()
        val edition = Robolectric.buildActivity(EditTripScheduleActivity::class.java, awaitStartedActivity(bottomBar)).setup().get()

        val days = awaitMain("the day rows") { edition.findViewById<ViewGroup>(R.id.actions_layout)?.takeIf { it.childCount == 7 } }
        val monday = (0 until 7).map(days::getChildAt).single { it.requireViewById<TextView>(R.id.weekday).text == edition.getString(R.string.schedule_day_monday) }
        monday.requireViewById<SwitchCompat>(R.id.switch_one).performClick()
        edition.requireViewById<TextView>(R.id.confirm_button).performClick()

        waitUntil { edition.isFinishing }
        val departure = backend.server.state.collection("commute_trips").getValue(user.uuid).getAsJsonObject("departure_trip")
        val mondayEntry = departure.getAsJsonArray("schedule_entries").map { it.asJsonObject }.single { it.get("recurring_day").asString == "MONDAY" }
        assertEquals(false, mondayEntry.get("enabled").asBoolean)
        assertEquals("to-work", departure.get("uuid").asString)
    }

}
