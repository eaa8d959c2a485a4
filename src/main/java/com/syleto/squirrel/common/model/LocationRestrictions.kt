/*
 * Holds a minimum and maximum length and parcels them as two ints, minimum first, matching the
 * read order in Creator.
 */
package com.syleto.squirrel.common.model

import android.os.Parcel
import android.os.Parcelable

data class LocationRestrictions(val minimumLength: Int, val maximumLength: Int) : Parcelable {
    /**
     * Integer division truncates: a maximumLength of 2500 gives 2, and any value from 0 to 999
     * gives 0. minLengthInKm works the same way.
     */
    val maxLengthInKm: Int
        get() = maximumLength / 1000

    val minLengthInKm: Int
        get() = minimumLength / 1000

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(minimumLength)
        dest.writeInt(maximumLength)
    }

    class Creator : Parcelable.Creator<LocationRestrictions> {
        override fun createFromParcel(parcel: Parcel) =
            LocationRestrictions(parcel.readInt(), parcel.readInt())

        override fun newArray(size: Int) = arrayOfNulls<LocationRestrictions>(size)
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<LocationRestrictions> = Creator()
    }
}
