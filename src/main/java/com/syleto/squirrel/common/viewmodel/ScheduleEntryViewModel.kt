/*
 * Immutable, parcelable value for one schedule slot: a recurring day or a non-recurring entry
 * (RecurringDay.NONE), plus an enabled flag and an optional time and date. Changes go through the
 * with* methods, which return copies. The companion factories build entries that start disabled,
 * with no time or date.
 */
package com.syleto.squirrel.common.viewmodel

import android.content.Context
import android.os.Parcelable
import com.syleto.android.localdatetime.DayOfWeek
import com.syleto.android.localdatetime.LocalDate
import com.syleto.android.localdatetime.LocalTime
import com.syleto.android.localdatetime.util.CalendarUtil
import com.syleto.squirrel.common.model.RecurringDay
import com.syleto.squirrel.common.model.getRecurringDay
import kotlinx.parcelize.Parcelize

@Parcelize
data class ScheduleEntryViewModel(
    val recurringDay: RecurringDay,
    val enabled: Boolean,
    val time: LocalTime?,
    val date: LocalDate?
) : Parcelable {

    /**
     * Hour and minute both fall back to -1 when time is null, so callers can tell an unset time
     * from midnight, which gives 0.
     */
    val entryHour: Int
        get() = time?.hour ?: -1

    val entryMinute: Int
        get() = time?.minute ?: -1

    fun isTimeSet(): Boolean = time?.let { true } ?: false

    fun isRecurring(): Boolean = recurringDay != RecurringDay.NONE

    /**
     * When time is null, defaultIfEmpty is formatted instead, so a caller always gets a
     * displayable string.
     */
    fun getFormattedTime(context: Context, defaultIfEmpty: LocalTime): String {
        val localTime = when (isTimeSet()) {
            true -> time!!
            false -> defaultIfEmpty
        }
        return CalendarUtil.formatTime(context, localTime)
    }

    /**
     * Setting the time leaves date unchanged. Only withDateAndTimeAndEnabled replaces the date.
     */
    fun withTimeAndEnabled(time: LocalTime, enabled: Boolean): ScheduleEntryViewModel =
        copy(enabled = enabled, time = time)

    fun withEnabled(enabled: Boolean): ScheduleEntryViewModel =
        copy(enabled = enabled)

    fun withDateAndTimeAndEnabled(date: LocalDate, time: LocalTime, enabled: Boolean): ScheduleEntryViewModel =
        copy(enabled = enabled, time = time, date = date)

    companion object {
        @JvmStatic
        fun createRecurring(dayOfWeek: DayOfWeek): ScheduleEntryViewModel =
            createRecurring(dayOfWeek.getRecurringDay())

        // The DayOfWeek overload maps the day through getRecurringDay and then ends up here. The
        // result is disabled, with a null time and a null date.
        @JvmStatic
        fun createRecurring(recurringDay: RecurringDay): ScheduleEntryViewModel =
            create(recurringDay, false, null, null)

        @JvmStatic
        fun createNonRecurring(): ScheduleEntryViewModel =
            create(RecurringDay.NONE, false, null, null)

        @JvmStatic
        fun create(
            recurringDay: RecurringDay,
            enabled: Boolean,
            time: LocalTime?,
            date: LocalDate?
        ): ScheduleEntryViewModel = ScheduleEntryViewModel(recurringDay, enabled, time, date)
    }
}
