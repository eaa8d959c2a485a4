/*
 * Builds date picker constraints whose bounds and validator both run from one day before the
 * current moment to seven days after it.
 */
package com.syleto.squirrel.feature.triprequest.viewmodel

import ui.base.BaseViewModel
import com.syleto.android.localdatetime.LocalDateTime
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import java.util.Calendar

class OneShotBottomSheetChangeTimeViewModel : BaseViewModel() {
    // Limits the picker to the range from yesterday to seven days ahead
    fun getCalendarConstraintsBuilder(): CalendarConstraints.Builder {
        val calendarConstraintsBuilder = CalendarConstraints.Builder()
        val calendar = LocalDateTime.createNow().toCalendar()
        // This moment, one day back with the current time of day kept, sets both the visible start
        // and the forward validator.
        calendar.add(Calendar.DAY_OF_YEAR, -1)
        val minimumDate = DateValidatorPointForward.from(calendar.timeInMillis)
        calendarConstraintsBuilder.setStart(calendar.timeInMillis)
        // Adding 8 to the day-before value lands seven days after now, so now on day 10 gives a
        // window from day 9 to day 17.
        calendar.add(Calendar.DAY_OF_YEAR, 8)
        val maximumDate = DateValidatorPointBackward.before(calendar.timeInMillis)
        calendarConstraintsBuilder.setEnd(calendar.timeInMillis)
        // allOf accepts a date only if both validators accept it, so each validator checks one
        // side of the window.
        val dateValidator = CompositeDateValidator.allOf(listOf(minimumDate, maximumDate))
        calendarConstraintsBuilder.setValidator(dateValidator)
        return calendarConstraintsBuilder
    }
}
