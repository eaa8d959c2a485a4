/*
 * Shows each time-picker dialog fragment in a Robolectric activity and drives its views directly.
 * HostActivity implements both listener interfaces but records only picker confirmations. The
 * change-trip-time dialog reports through the lambda passed to create instead. show builds a fresh
 * host, shows the fragment and idles the main looper, then returns the dialog's decor view for
 * view lookups.
 */
package app.dialogs

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.syleto.android.localdatetime.DayOfWeek
import com.syleto.android.localdatetime.LocalDateTime
import com.syleto.android.ui.timepicker.FlexTimePicker
import com.syleto.squirrel.R
import java.time.LocalTime
import java.util.EnumSet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TimePickerDialogsTest {

    /**
     * Records each confirmation as (requestCode, hour, minute); the recurrence and the other
     * callbacks are ignored.
     */
    class HostActivity : AppCompatActivity(), TimePickerDialogFragment.TimePickerListener,
        ChangeTripTimeDialogFragment.ChangeTripTimeListener {
        val confirmed = mutableListOf<Triple<Int, Int, Int>>()

        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before super.onCreate so the AppCompat dialogs inflate with the
            // app's theme.
            setTheme(R.style.Theme_App)
            super.onCreate(savedInstanceState)
        }

        override fun onPickerConfirmed(requestCode: Int, hour: Int, minute: Int, recurrence: EnumSet<DayOfWeek>) {
            confirmed += Triple(requestCode, hour, minute)
        }

        override fun onPickerCancelled(requestCode: Int) {}
        override fun onDepartureTimeSet(requestCode: Int, hour: Int, minute: Int, departureLabel: String, departureDateTime: LocalDateTime) {}
        override fun onDepartureConfirmed(requestCode: Int, departureLabel: String, departureDateTime: LocalDateTime) {}
    }

    private fun show(fragment: androidx.fragment.app.DialogFragment): Pair<HostActivity, View> {
        // Each call builds a new host, so two shows in one test run in separate activities.
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        fragment.show(activity.supportFragmentManager, "picker")
        // Idling runs the posted fragment transaction, so requireDialog has a dialog to return.
        ShadowLooper.idleMainLooper()
        return activity to fragment.requireDialog().window!!.decorView
    }

    @Test
    fun confirmingThePickerHandsTheChosenTimeToTheHost() {
        // Opens at 8:30 with request code 7; setting the hour to 9 and confirming should give (7,
        // 9, 30), with the minute unchanged.
        val (activity, root) = show(TimePickerDialogFragment.create(7, "Departure", null, null, 8, 30, false))

        assertEquals("Departure", root.requireViewById<android.widget.TextView>(R.id.title).text.toString())
        root.requireViewById<FlexTimePicker>(R.id.time_picker).hour = 9
        root.requireViewById<View>(R.id.btn_positive).performClick()

        assertEquals(listOf(Triple(7, 9, 30)), activity.confirmed)
    }

    @Test
    fun changeTripTimeAllowsOnlyATimeNotInThePast() {
        val chosen = mutableListOf<LocalTime>()
        // Adds 24 * 60 = 1440 minutes, one day ahead, so 10:00 on that date is in the future
        // whatever the current time.
        val tomorrow = LocalDateTime.createNow().plusMinutes(24 * 60)
        val (_, root) = show(ChangeTripTimeDialogFragment.create(1, LocalDateTime.create(tomorrow.year, tomorrow.month, tomorrow.day, 10, 0)) { chosen += it })
        val picker = root.requireViewById<FlexTimePicker>(R.id.time_picker)
        val confirm = root.requireViewById<View>(R.id.btn_positive)
        assertTrue(confirm.isEnabled)
        confirm.performClick()
        // The picker was not touched, so the confirmed time is the 10:00 the dialog opened with.
        assertEquals(listOf(LocalTime.of(10, 0)), chosen)

        val yesterday = LocalDateTime.createNow().plusMinutes(-24 * 60)
        // 10:00 on the previous day is always in the past, so confirm must start disabled.
        val (_, pastRoot) = show(ChangeTripTimeDialogFragment.create(1, LocalDateTime.create(yesterday.year, yesterday.month, yesterday.day, 10, 0)))
        assertFalse(pastRoot.requireViewById<View>(R.id.btn_positive).isEnabled)
        // picker is the first dialog's picker; its minutes move in steps of 5.
        assertEquals(5, picker.minuteStep)
    }
}
