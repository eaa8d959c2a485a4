/*
 * A calendar date as year, month and day, ordered field by field. It converts to and from
 * java.util.Calendar and Date in the default time zone. Day arithmetic and the day of the week go
 * through a Calendar set to local midnight of the date.
 */
package com.syleto.android.localdatetime

import android.os.Parcelable
import com.syleto.android.localdatetime.util.LocalDateTimeUtil
import kotlinx.parcelize.Parcelize
import java.util.Calendar
import java.util.Date

/**
 * A calendar day; month is 1-based like LocalDateTime.
 */
@Parcelize
data class LocalDate(val year: Int, val month: Int, val day: Int) : Parcelable, Comparable<LocalDate> {

    fun toCalendar(): Calendar {
        val calendar = Calendar.getInstance()
        // clear drops the current time, so toDate gives local midnight instead of carrying over
        // the current hour and milliseconds.
        calendar.clear()
        // Calendar months are 0-based, so month 3 is set as Calendar month 2.
        calendar.set(year, month - 1, day)
        return calendar
    }

    fun toDate(): Date = toCalendar().time

    val dayOfWeek: DayOfWeek
        get() = DayOfWeek.from(toCalendar().get(Calendar.DAY_OF_WEEK))

    fun plusDays(days: Int): LocalDate {
        val calendar = toCalendar()
        // The calendar rolls over month and year ends, and negative days go back. For example, day
        // 31 of month 1 plus 1 gives day 1 of month 2.
        calendar.add(Calendar.DAY_OF_MONTH, days)
        return create(calendar)
    }

    fun isBefore(other: LocalDate): Boolean = this < other

    fun isAfter(other: LocalDate): Boolean = this > other

    /**
     * Year is compared first, then month, then day.
     */
    override fun compareTo(other: LocalDate): Int =
        compareValuesBy(this, other, LocalDate::year, LocalDate::month, LocalDate::day)

    companion object {
        @JvmStatic
        fun create(year: Int, month: Int, day: Int): LocalDate {
            // The primary constructor does not validate; only the create factories check the
            // values and throw IllegalStateException.
            if (!LocalDateTimeUtil.isValidYearMonthDay(year, month, day)) {
                throw IllegalStateException(String.format("Invalid year, month or day values %s-%s-%s", year, month, day))
            }
            return LocalDate(year, month, day)
        }

        @JvmStatic
        fun create(c: Calendar): LocalDate =
            create(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH))

        @JvmStatic
        fun create(date: Date): LocalDate {
            val calendar = Calendar.getInstance()
            calendar.time = date
            return create(calendar)
        }

        @JvmStatic
        fun createToday(): LocalDate = create(Calendar.getInstance())
    }
}
