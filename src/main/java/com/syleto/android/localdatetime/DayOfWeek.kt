/*
 * Days of the week tied to java.util.Calendar's DAY_OF_WEEK constants, declared Sunday first.
 */
package com.syleto.android.localdatetime

import java.util.Calendar

/**
 * The declaration order matters because getNextDayOfWeek steps by ordinal.
 */
enum class DayOfWeek(val calendarConstant: Int) {
    SUNDAY(Calendar.SUNDAY),
    MONDAY(Calendar.MONDAY),
    TUESDAY(Calendar.TUESDAY),
    WEDNESDAY(Calendar.WEDNESDAY),
    THURSDAY(Calendar.THURSDAY),
    FRIDAY(Calendar.FRIDAY),
    SATURDAY(Calendar.SATURDAY);

    /** The day after this one; SATURDAY is followed by SUNDAY. */
    fun getNextDayOfWeek(): DayOfWeek = values()[(ordinal + 1) % values().size]

    companion object {
        /**
         * from throws NoSuchElementException for a value outside Calendar.SUNDAY to
         * Calendar.SATURDAY, such as 0 or 8.
         */
        @JvmStatic
        fun from(calendarConstant: Int): DayOfWeek = values().first { it.calendarConstant == calendarConstant }
    }
}
