package com.syleto.squirrel.common.model

import com.syleto.android.localdatetime.DayOfWeek

/** The weekly recurrence of a day: the recurring day of the same name. */
fun DayOfWeek.getRecurringDay(): RecurringDay = RecurringDay.valueOf(name)

/** The label of the day in a weekly schedule. */
val DayOfWeek.recurrenceLabelRes: Int
    get() = when (this) {
        DayOfWeek.MONDAY -> com.syleto.squirrel.R.string.schedule_day_monday
        DayOfWeek.TUESDAY -> com.syleto.squirrel.R.string.schedule_day_tuesday
        DayOfWeek.WEDNESDAY -> com.syleto.squirrel.R.string.schedule_day_wednesday
        DayOfWeek.THURSDAY -> com.syleto.squirrel.R.string.schedule_day_thursday
        DayOfWeek.FRIDAY -> com.syleto.squirrel.R.string.schedule_day_friday
        DayOfWeek.SATURDAY -> com.syleto.squirrel.R.string.schedule_day_saturday
        DayOfWeek.SUNDAY -> com.syleto.squirrel.R.string.schedule_day_sunday
    }
