/* Stand-in for the date-and-time wheel picker of com.github.florent37:singledateandtimepicker (no registry
 * serves it): shows the selected date and time as text; the selection starts at the default date, kept
 * between the minimum and maximum dates and on the minute step. */
package com.github.florent37.singledateandtimepicker

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.text.DateFormat
import java.util.Date

class SingleDateAndTimePicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    private var minDate: Date? = null
    private var maxDate: Date? = null
    private var stepSizeMinutes: Int = 1
    private var selected: Date = Date()

    /** The selected date and time. */
    val date: Date
        get() = selected

    fun setMinDate(date: Date) {
        minDate = date
        select(selected)
    }

    fun setMaxDate(date: Date) {
        maxDate = date
        select(selected)
    }

    fun setStepSizeMinutes(minutes: Int) {
        stepSizeMinutes = minutes.coerceAtLeast(1)
        select(selected)
    }

    fun setDefaultDate(date: Date) = select(date)

    private fun select(date: Date) {
        val stepMillis = stepSizeMinutes * 60_000L
        var time = date.time / stepMillis * stepMillis
        minDate?.let { if (time < it.time) time = it.time }
        maxDate?.let { if (time > it.time) time = it.time }
        selected = Date(time)
        text = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(selected)
    }
}
