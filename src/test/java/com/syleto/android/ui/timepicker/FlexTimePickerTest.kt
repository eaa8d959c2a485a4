/*
 * Checks that FlexTimePicker's setters clamp out-of-range values and notify a registered listener.
 * It also checks that saving and then restoring the view hierarchy state brings the time back.
 */
package com.syleto.android.ui.timepicker

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FlexTimePickerTest {

    @Test
    fun settingTheTimeBoundsItAndTellsTheListener() {
        val picker = FlexTimePicker(RuntimeEnvironment.getApplication())
        val changes = mutableListOf<Pair<Int, Int>>()
        // These are set before the listener is attached, so they are not recorded.
        picker.hour = 0
        picker.minute = 0
        picker.setOnTimeChangedListener(object : FlexTimePicker.OnTimeChangedListener {
            override fun onTimeChanged(view: FlexTimePicker, hourOfDay: Int, minute: Int) {
                changes += hourOfDay to minute
            }
        })

        // 25 is clamped to 23, giving 23:00. The minute of 45 then gives 23:45, and the requested
        // step of 45 ends up as 30.
        picker.hour = 25
        picker.minute = 45
        picker.minuteStep = 45

        assertEquals(23, picker.hour)
        assertEquals(30, picker.minuteStep)
        assertEquals(listOf(23 to 0, 23 to 45), changes)
    }

    @Test
    fun savedStateBringsTheTimeBack() {
        val context = RuntimeEnvironment.getApplication()
        // Restoring matches saved state by view id, so both pickers use id 7.
        val picker = FlexTimePicker(context).apply { id = 7; setIs24HourView(false); hour = 18; minute = 20 }
        val state = android.util.SparseArray<android.os.Parcelable>()
        picker.saveHierarchyState(state)

        val restored = FlexTimePicker(context).apply { id = 7 }
        restored.restoreHierarchyState(state)

        assertEquals(18, restored.hour)
        assertEquals(20, restored.minute)
    }
}
