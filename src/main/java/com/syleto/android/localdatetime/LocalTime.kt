/*
 * Holds a time of day as hour, minute and second. The create factories check hour and minute
 * through LocalDateTimeUtil and always set seconds to zero. The primary constructor and the Parcel
 * path do no checking. toDate places the time on the current day, and the Parcel code writes and
 * reads the three ints in one fixed order.
 */
package com.syleto.android.localdatetime

import android.os.Parcel
import android.os.Parcelable
import com.syleto.android.localdatetime.util.LocalDateTimeUtil
import java.util.Calendar
import java.util.Date

/**
 * The data class compares hour, minute and second, so two times that differ only in seconds are
 * not equal.
 */
data class LocalTime(override val hour: Int, override val minute: Int, val second: Int) : Parcelable,
        HourMinute {

    companion object {

        @JvmStatic
        fun create(hour: Int, minute: Int): LocalTime {
            // Out-of-range input fails this check and throws, for example 25:00 or 10:60.
            if (LocalDateTimeUtil.isValidHourMinute(hour, minute)) {
                return LocalTime(hour, minute, 0)

            } else {
                throw IllegalStateException("Invalid hour or minute values %s:%s".format(hour, minute));
            }
        }

        @JvmStatic
        fun create(c: Calendar): LocalTime {
            // Seconds in the Calendar are dropped, so 14:05:37 becomes 14:05:00.
            return LocalTime.create(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE))
        }

        @JvmField val CREATOR: Parcelable.Creator<LocalTime> = object : Parcelable.Creator<LocalTime> {
            override fun createFromParcel(parcel: Parcel): LocalTime {
                // The reads follow the write order in writeToParcel: hour, minute, then second.
                return LocalTime(hour = parcel.readInt(), minute = parcel.readInt(), second = parcel.readInt())
            }

            override fun newArray(size: Int): Array<LocalTime?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun toDate(): Date {
        // The date part and time zone come from the current moment. Only the time fields are
        // replaced, and milliseconds are cleared.
        val cal = Calendar.getInstance()
        cal.set(Calendar.HOUR_OF_DAY, hour)
        cal.set(Calendar.MINUTE, minute)
        cal.set(Calendar.SECOND, second)
        cal.set(Calendar.MILLISECOND, 0)
        return cal.time
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This order must match createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(hour)
        dest.writeInt(minute)
        dest.writeInt(second)
    }
}
