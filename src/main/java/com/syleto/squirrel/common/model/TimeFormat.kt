/*
 * Names the two clock styles and lets them travel in a Parcel by writing the constant's name and
 * reading it back with valueOf.
 */
package com.syleto.squirrel.common.model

import android.os.Parcel
import android.os.Parcelable

enum class TimeFormat : Parcelable {
    TWENTY_FOUR_HOUR,
    TWELVE_HOUR;

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimeFormat> = Creator()

        @JvmStatic
        fun getTimeFormat(is24h: Boolean) = if (is24h) TWENTY_FOUR_HOUR else TWELVE_HOUR
    }

    class Creator : Parcelable.Creator<TimeFormat> {
        override fun createFromParcel(source: Parcel): TimeFormat {
            // valueOf throws for a name not in this enum, and the !! throws on a null string.
            return TimeFormat.valueOf(source.readString()!!)
        }

        override fun newArray(size: Int): Array<TimeFormat?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }
}
