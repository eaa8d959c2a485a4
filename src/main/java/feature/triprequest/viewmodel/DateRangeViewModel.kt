/*
 * Builds the Material date picker constraints for trip requests from the current local time, with
 * a matching visible range and validator; it returns the builder unbuilt so the caller can finish
 * it.
 */
package feature.triprequest.viewmodel

import com.syleto.android.localdatetime.LocalDateTime
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import java.util.Calendar
import ui.base.BaseViewModel

class DateRangeViewModel : BaseViewModel() {

    // Limits selection to the days from yesterday up to seven days ahead.
    fun createDateRange(): CalendarConstraints.Builder {
        val builder = CalendarConstraints.Builder()
        // The same Calendar is shifted twice, so the forward validator and the start must read its
        // millis before the later add moves it.
        val datePast = LocalDateTime.createNow().toCalendar()
        datePast.add(Calendar.DAY_OF_YEAR, -1)
        val constraintPast = DateValidatorPointForward.from(datePast.timeInMillis)
        builder.setStart(datePast.timeInMillis)
        // Adding 8 days to yesterday gives now plus seven days; with today as the 10th the window
        // runs from the 9th to the 17th.
        datePast.add(Calendar.DAY_OF_YEAR, 8)
        val dateConstraint = DateValidatorPointBackward.before(datePast.timeInMillis)
        builder.setEnd(datePast.timeInMillis)
        // allOf accepts a day only when both validators pass, so the window is bounded on both
        // sides.
        builder.setValidator(
            CompositeDateValidator.allOf(
                listOf<CalendarConstraints.DateValidator>(
                    constraintPast,
                    dateConstraint
                )
            )
        )
        return builder
    }

}
