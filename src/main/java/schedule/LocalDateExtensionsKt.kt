/*
 * Adds whole days to a LocalDate through Calendar, so month and year boundaries roll over.
 */
package schedule

import com.syleto.android.localdatetime.LocalDate
import java.util.Calendar

operator fun LocalDate.plus(i: Int): LocalDate? = addDays(i)

private fun LocalDate.addDays(i: Int): LocalDate {
    val cal = toCalendar()
    cal.add(Calendar.DAY_OF_MONTH, i)
    return LocalDate.create(cal)
}
