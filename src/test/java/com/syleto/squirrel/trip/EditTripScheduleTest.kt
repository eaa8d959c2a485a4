/*
 * Edits the signed-in commuter's schedule starting from the home screen. The Compose "My schedule"
 * node is clicked through its semantics action, and the started intent opens
 * EditTripScheduleActivity. Monday is switched off and Tuesday's hour set to 9 in the time picker,
 * and confirm must finish the screen. The departure trip then read from BackendRule's server must
 * show Monday disabled, Tuesday at 09:00:00Z and an unchanged uuid.
 */
package com.syleto.squirrel.trip

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.compose.ui.semantics.SemanticsActions
import androidx.fragment.app.DialogFragment
import com.syleto.android.ui.timepicker.FlexTimePicker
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

/** The planning's schedule headline opens the schedule edition; a day switched off and a day's time changed in its picker are saved by POST 1/trip/replace. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class EditTripScheduleTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun switchingOffADayFromThePlanningsScheduleEditionReplacesTheTrip() {
        val user = backend.signedInCommuter()
        ShadowChoreographer.setPaused(true)
        val bottomBar = Robolectric.buildActivity(BottomBarActivity::class.java).setup().get()

        // Invoking the OnClick semantics action runs the node's click handler without a touch
        // event.
        awaitNode(bottomBar) { it.text() == "My schedule" }.config[SemanticsActions.OnClick].action!!.invoke()
        val edition = Robolectric.buildActivity(EditTripScheduleActivity::class.java, awaitStartedActivity(bottomBar)).setup().get()

        // Waits until all seven day rows exist, one per weekday.
        val days = awaitMain("the day rows") { edition.findViewById<ViewGroup>(R.id.actions_layout)?.takeIf { it.childCount == 7 } }
        // Matches a row by its weekday label against the localized day name, so row order does not
        // matter. single fails if no row or several rows match.
        fun day(name: Int) = (0 until 7).map(days::getChildAt).single { it.requireViewById<TextView>(R.id.weekday).text == edition.getString(name) }
        // performClick toggles the switch, and Monday is expected disabled afterwards, so the
        // seeded Monday must start enabled.
        day(R.string.schedule_day_monday).requireViewById<SwitchCompat>(R.id.switch_one).performClick()
        // The day's time opens the time picker with its repeat days.
        day(R.string.schedule_day_tuesday).requireViewById<TextView>(R.id.departure_time).performClick()
        // The picker is a dialog fragment tagged departure_dialog_tag in the child manager of the
        // activity's only fragment.
        val picker = awaitMain("the time picker") { edition.supportFragmentManager.fragments.single().childFragmentManager.findFragmentByTag("departure_dialog_tag") as? DialogFragment }
        // Setting hour 9 must end up as 09:00:00Z in the stored Tuesday entry.
        picker.requireDialog().requireViewById<FlexTimePicker>(R.id.time_picker).hour = 9
        picker.requireDialog().requireViewById<View>(R.id.btn_positive).performClick()
        // The switch and picker only change the screen; nothing reaches the server until confirm
        // is clicked.
        edition.requireViewById<TextView>(R.id.confirm_button).performClick()

        waitUntil { edition.isFinishing }
        val departure = backend.server.state.collection("commute_trips").getValue(user.uuid).getAsJsonObject("departure_trip")
        val mondayEntry = departure.getAsJsonArray("schedule_entries").map { it.asJsonObject }.single { it.get("recurring_day").asString == "MONDAY" }
        assertEquals(false, mondayEntry.get("enabled").asBoolean)
        assertEquals("09:00:00Z", departure.getAsJsonArray("schedule_entries").map { it.asJsonObject }.single { it.get("recurring_day").asString == "TUESDAY" }.get("time").asString)
        // Replacing the trip keeps its uuid.
        assertEquals("to-work", departure.get("uuid").asString)
    }

}
