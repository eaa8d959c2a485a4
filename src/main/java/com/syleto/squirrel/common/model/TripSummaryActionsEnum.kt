/*
 * Makes the enum Parcelable by writing only the constant's name and reading it back by name.
 */
package com.syleto.squirrel.common.model

import android.os.Parcel
import android.os.Parcelable

enum class TripSummaryActionsEnum : Parcelable {
    START_NOW,
    CHANGE_DEPARTURE_TIME,
    ONE_SHOT;

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    class Creator : Parcelable.Creator<TripSummaryActionsEnum> {
        /**
         * A null string or an unknown name throws here, so the writing side and the reading side
         * must share the same constant names.
         */
        override fun createFromParcel(source: Parcel) = valueOf(source.readString()!!)

        override fun newArray(size: Int): Array<TripSummaryActionsEnum?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TripSummaryActionsEnum> = Creator()
    }
}
