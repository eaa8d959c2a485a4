/*
 * Extensions that convert local date types to Date and format them through DateDisplay; the
 * date-only variant never shows a time.
 */
package app.format

import android.content.Context
import com.syleto.android.localdatetime.LocalDate
import com.syleto.android.localdatetime.LocalDateTime

fun LocalDate.formatLocalDate(context: Context, showYear: Boolean = false) =
    DateDisplay.formatDateWithYear(context, toDate(), false, showYear)

fun LocalDateTime.formatLocalDateTime(context: Context, showTime: Boolean) =
    DateDisplay.formatDateTime(context, toDate(), showTime)
