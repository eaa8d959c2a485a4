/*
 * Builds user-facing date strings. The public entry points turn their options into DateUtils flags
 * and pass them, with a string resource that joins day and time, to one shared formatter. That
 * formatter replaces the date with a today or tomorrow label, or with a capitalized weekday name
 * when abbreviation is requested; otherwise DateUtils formats it. For the relative labels it
 * appends the time itself.
 */
package app.format

import android.annotation.SuppressLint
import android.content.Context
import android.text.format.DateUtils
import androidx.annotation.StringRes
import app.quickstart.common.ExtraResourceIds
import com.syleto.android.localdatetime.util.CalendarUtil
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateDisplay {
    /**
     * Formats [date] relative to the current day where it applies, else with [DateUtils.formatDateTime].
     */
    @SuppressLint("DefaultLocale")
    private fun formatRelativeDate(context: Context, date: Date, @StringRes format: Int, flags: Int): String {

        val time = Calendar.getInstance()
        time.time = date
        var formatted = ""

        // Shifting the date back one day and asking whether that is today detects a date that
        // falls tomorrow.
        val yesterday = time.clone() as Calendar
        yesterday.add(Calendar.DATE, -1)

        // The date minus seven days is before now exactly when the date is less than seven days
        // ahead; for example, a date five days out gives minus two days, which passes.
        val lastWeekLimit = time.clone() as Calendar
        lastWeekLimit.add(Calendar.DATE, -7)

        val relativeDate = if (CalendarUtil.isToday(time)) {
            formatted = context.getString(ExtraResourceIds.today)
            true
        } else if (CalendarUtil.isToday(yesterday)) {
            formatted = context.getString(ExtraResourceIds.tomorrow)
            true
        } else if (lastWeekLimit.timeInMillis < System.currentTimeMillis() && flags and android.text.format.DateUtils.FORMAT_ABBREV_ALL == android.text.format.DateUtils.FORMAT_ABBREV_ALL) {
            val dfs = DateFormatSymbols()
            // DAY_OF_WEEK runs from 1 to 7, matching the indices of the weekdays array, whose
            // entry 0 is unused.
            formatted = dfs.weekdays[time[Calendar.DAY_OF_WEEK]]
            // capitalize first letter, if necessary with current locale
            if (formatted.length > 0) {
                formatted = (if (formatted[0].isLowerCase()) formatted[0].titlecase(Locale.getDefault()) else formatted[0].toString()) +
                        formatted.substring(1)
            }
            true
        } else {
            formatted = android.text.format.DateUtils.formatDateTime(context, date.time, flags)
            false
        }

        // Only relative labels get the time added here, because DateUtils already includes it in
        // the other branch when FORMAT_SHOW_TIME is set; for example, a today label and a time
        // fill the two arguments of the format string.
        if (relativeDate && flags and android.text.format.DateUtils.FORMAT_SHOW_TIME == android.text.format.DateUtils.FORMAT_SHOW_TIME) {
            formatted =
                context.getString(format, formatted, CalendarUtil.formatTime(context, date))
        }

        return formatted.toString()
    }

    /**
     * Formats [date] with the option to show the time and the year.
     */
    @JvmStatic
    fun formatDateWithYear(context: Context, date: Date, showTime: Boolean, showYear: Boolean): String {
        var baseFlags = if (showTime) android.text.format.DateUtils.FORMAT_SHOW_TIME or android.text.format.DateUtils.FORMAT_SHOW_DATE or android.text.format.DateUtils.FORMAT_SHOW_WEEKDAY else android.text.format.DateUtils.FORMAT_SHOW_DATE or android.text.format.DateUtils.FORMAT_SHOW_WEEKDAY
        // This path never sets FORMAT_ABBREV_ALL, so the weekday-name branch cannot apply;
        // FORMAT_NO_YEAR is set explicitly when the year is hidden.
        val flags = if (showYear) (baseFlags or android.text.format.DateUtils.FORMAT_SHOW_YEAR) else baseFlags or android.text.format.DateUtils.FORMAT_NO_YEAR

        return app.format.DateDisplay.formatRelativeDate(context, date, ExtraResourceIds.dayAtTime, flags)
    }

    /**
     * Formats [date] with abbreviated fields and without the year, using [format] when a time is shown.
     */
    private fun formatDateWithFormat(context: Context, date: Date, showTime: Boolean, @StringRes format: Int): String {
        // FORMAT_ABBREV_ALL here enables the weekday-name branch for dates within the coming week.
        var baseFlags = android.text.format.DateUtils.FORMAT_ABBREV_ALL or
                android.text.format.DateUtils.FORMAT_SHOW_DATE or
                android.text.format.DateUtils.FORMAT_SHOW_WEEKDAY or
                android.text.format.DateUtils.FORMAT_NO_YEAR
        val flags =
            if (showTime) baseFlags or android.text.format.DateUtils.FORMAT_SHOW_TIME else baseFlags
        return app.format.DateDisplay.formatRelativeDate(context, date, format, flags)
    }

    /**
     * Give the date with show Time (formatted)
     */
    @JvmStatic
    fun formatDateTime(context: Context, date: Date, showTime: Boolean): String {
        return formatDateWithFormat(context, date, showTime, ExtraResourceIds.dayAtTime)
    }
}
