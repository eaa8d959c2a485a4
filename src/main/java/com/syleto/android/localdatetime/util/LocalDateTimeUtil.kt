/*
 * Each check sets the given fields on a Calendar for the current moment and reads them back. A
 * lenient Calendar rolls out-of-range values into the next field, so a mismatch on read-back means
 * the input was out of range. Any exception is swallowed and reported as false.
 */
package com.syleto.android.localdatetime.util

import java.util.Calendar

/**
 * Utilities class with helper functions
 */
class LocalDateTimeUtil {

    companion object {
        @JvmStatic
        fun isValidYearMonthDay(year: Int, month: Int, day: Int): Boolean {
            try {
                val cal = Calendar.getInstance()
                cal.set(Calendar.YEAR, year)
                // Calendar months are zero based
                val monthZeroBased = month - 1
                cal.set(Calendar.MONTH, monthZeroBased)
                cal.set(Calendar.DAY_OF_MONTH, day)

                // For example, 2023, 2, 29 rolls to March 1. MONTH then reads 2 instead of 1, so
                // the check is false.
                if (cal.get(Calendar.YEAR) == year && cal.get(Calendar.MONTH) == monthZeroBased && cal.get(Calendar.DAY_OF_MONTH) == day) {
                    return true
                }
            } catch (ex: Exception) {
                // ignore
            }
            return false
        }

        @JvmStatic
        fun isValidHourMinute(hour: Int, minute: Int): Boolean {
            try {
                val cal = Calendar.getInstance()
                cal.set(Calendar.HOUR_OF_DAY, hour)
                cal.set(Calendar.MINUTE, minute)

                // For example, minute 60 rolls to the next hour and reads back as 0. Hour 24 rolls
                // to the next day and reads back as 0.
                if (cal.get(Calendar.HOUR_OF_DAY) == hour && cal.get(Calendar.MINUTE) == minute) {
                    return true
                }
            } catch (ex: Exception) {
                // ignore
            }
            return false
        }


        @JvmStatic
        fun isValidSecond(second: Int): Boolean {
            try {
                val cal = Calendar.getInstance()
                cal.set(Calendar.SECOND, second)

                // Second 60 reads back as 0 and -1 reads back as 59, so both return false.
                if (cal.get(Calendar.SECOND) == second) {
                    return true
                }
            } catch (ex: Exception) {
                // ignore
            }
            return false
        }
    }
}
