package com.syleto.squirrel.common.model

import com.syleto.android.localdatetime.DayOfWeek

/** The weekly recurrence of a day: the recurring day of the same name. */
fun DayOfWeek.getRecurringDay(): RecurringDay = RecurringDay.valueOf(name)
