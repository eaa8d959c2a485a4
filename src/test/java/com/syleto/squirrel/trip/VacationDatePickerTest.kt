/*
 * Pauses the commuter's schedule until a picked date. From the home screen's "My schedule" node
 * the test opens EditTripScheduleActivity and taps the pause switch. That switch shows
 * VacationDialogFragment in the schedule fragment's child manager. After the date is set and
 * accepted, the label must read "Paused until…". Confirming must finish the screen and store
 * disabled_until on the departure trip.
 */
package com.syleto.squirrel.trip

import android.widget.DatePicker
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.compose.ui.semantics.SemanticsActions
import androidx.fragment.app.DialogFragment
import com.syleto.home.BottomBarActivity
import com.syleto.squirrel.trip.common.schedule.CommuteTripScheduleFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import testsupport.BackendRule
import testsupport.signedInCommuter
import testsupport.ComposeScreens.awaitNode
import testsupport.ComposeScreens.text
import testsupport.ShadowFirebaseApp
import testsupport.awaitMain
import testsupport.awaitStartedActivity
import testsupport.waitUntil

/** In the schedule edition, pausing the schedule asks for the end date in the vacation date picker; it is saved with the trip. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class VacationDatePickerTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun pausingTheScheduleUntilAPickedDateSavesThePause() {
        val user = backend.signedInCommuter()
        ShadowChoreographer.setPaused(true)
        val bottomBar = Robolectric.buildActivity(BottomBarActivity::class.java).setup().get()
        awaitNode(bottomBar) { it.text() == "My schedule" }.config[SemanticsActions.OnClick].action!!.invoke()
        val edition = Robolectric.buildActivity(EditTripScheduleActivity::class.java, awaitStartedActivity(bottomBar)).setup().get()

        awaitMain("the pause switch") { edition.findViewById<SwitchCompat>(R.id.switch_second) }.performClick()
        // The schedule fragment is registered with its class name as its tag.
        val schedule = edition.supportFragmentManager.findFragmentByTag(CommuteTripScheduleFragment::class.java.name)!!
        val picker = awaitMain("the vacation date picker") { schedule.childFragmentManager.findFragmentByTag("VacationDialogFragment") as DialogFragment? }
        // The fragment can exist before its dialog shows, so the test waits for a dialog that is
        // showing.
        val dialog = awaitMain { picker.dialog?.takeIf { it.isShowing } }
        // DatePicker months are zero-based: month 0 is January, so 2031, 0, 20 is stored as
        // 2031-01-20.
        dialog.requireViewById<DatePicker>(R.id.date_picker).updateDate(2031, 0, 20)
        dialog.requireViewById<TextView>(R.id.btn_positive).performClick()

        // The label changes only once the picked date has reached the schedule, so the test waits
        // for it before confirming.
        awaitMain("the pause label") { edition.findViewById<TextView>(R.id.label_fifth)?.takeIf { it.text.startsWith("Paused until") } }
        edition.requireViewById<TextView>(R.id.confirm_button).performClick()
        waitUntil { edition.isFinishing }
        val departure = backend.server.state.collection("commute_trips").getValue(user.uuid).getAsJsonObject("departure_trip")
        assertEquals("2031-01-20", departure.get("disabled_until").asString)
    }
}
