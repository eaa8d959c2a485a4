/*
 * Holds one scheduled time, either repeating on a RecurringDay or tied to a single date, together
 * with an enabled flag and an optional uuid, and lets it travel in an Android Parcel. Both factory
 * methods build entries with a null uuid, and the non-recurring one always sets recurringDay to
 * NONE. writeToParcel and Creator.createFromParcel must handle fields in the same order: uuid, day
 * name, date, time, then enabled as an int.
 */
package com.syleto.squirrel.common.model

import android.os.Parcel
import android.os.Parcelable
import com.syleto.android.localdatetime.LocalDate
import com.syleto.android.localdatetime.LocalTime

data class ScheduleEntry(
    val uuid: String?,
    val recurringDay: RecurringDay,
    val date: LocalDate?,
    val time: LocalTime,
    val enabled: Boolean
) : Parcelable {
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ScheduleEntry> = Creator()

        @JvmStatic
        fun createRecurringEntry(
            dayOfWeek: RecurringDay,
            time: LocalTime,
            enabled: Boolean
        ): ScheduleEntry {
            return ScheduleEntry(
                uuid = null,
                recurringDay = dayOfWeek,
                date = null,
                time = time,
                enabled = enabled
            )
        }

        @JvmStatic
        fun createNonRecurringEntry(
            date: LocalDate?,
            time: LocalTime,
            enabled: Boolean
        ): ScheduleEntry {
            return ScheduleEntry(
                uuid = null,
                recurringDay = RecurringDay.NONE,
                date = date,
                time = time,
                enabled = enabled
            )
        }
    }

    class Creator : Parcelable.Creator<ScheduleEntry> {
        override fun createFromParcel(parcel: Parcel): ScheduleEntry {
            return ScheduleEntry(
                uuid = parcel.readString(),
                recurringDay = RecurringDay.valueOf(parcel.readString()!!),
                date = parcel.readParcelable<LocalDate>(ScheduleEntry::class.java.classLoader),
                time = parcel.readParcelable<LocalTime>(ScheduleEntry::class.java.classLoader)!!,
                enabled = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ScheduleEntry?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uuid)
        dest.writeString(recurringDay.name)
        // date may be null here; writeParcelable records the null and readParcelable returns null
        // for it.
        dest.writeParcelable(date, flags)
        dest.writeParcelable(time, flags)
        dest.writeInt(if (enabled) 1 else 0)
    }
}
