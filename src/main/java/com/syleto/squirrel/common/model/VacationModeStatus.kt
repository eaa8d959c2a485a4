/*
 * Holds whether vacation mode is on, plus an optional list of round trips, and flattens both into
 * a Parcel and back. The list is written as a presence int, then its size, then each RoundTrip in
 * order, and the Creator reads that same sequence to rebuild it.
 */
package com.syleto.squirrel.common.model

import android.os.Parcel
import android.os.Parcelable

data class VacationModeStatus(val enabled: Boolean, val trips: List<RoundTrip>?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (enabled) 1 else 0)
        if (trips == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Example: two trips write 1, 2, then both trips; an empty list writes 1, 0 and is
            // read back as an empty list, not as null.
            dest.writeInt(trips.size)
            trips.forEach {
                t -> t.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VacationModeStatus> = Creator()

        @JvmStatic
        fun createDisabled(): VacationModeStatus {
            // Uses an empty list rather than null trips, so it parcels with the presence int set
            // to 1.
            return VacationModeStatus(false, listOf())
        }
    }

    class Creator : Parcelable.Creator<VacationModeStatus> {
        override fun createFromParcel(parcel: Parcel): VacationModeStatus {

            val hasStatus = parcel.readInt() != 0
            return VacationModeStatus(
                    hasStatus,
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        val size = parcel.readInt()
                        val list = ArrayList<RoundTrip>(size)
                        (0 until size).forEach { list.add(RoundTrip.CREATOR.createFromParcel(parcel)) }
                        list
                    }
            )
        }

        override fun newArray(size: Int): Array<VacationModeStatus?> {
            return arrayOfNulls(size)
        }
    }
}
