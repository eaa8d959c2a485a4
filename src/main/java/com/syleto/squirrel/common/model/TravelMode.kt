/*
 * Lists the ways one leg of travel can be made and parcels each value by its constant name.
 */
package com.syleto.squirrel.common.model

import android.os.Parcel
import android.os.Parcelable

enum class TravelMode : Parcelable {
    FOOT, LINE, CAR;

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TravelMode> = Creator()
    }

    class Creator : Parcelable.Creator<TravelMode> {
        override fun createFromParcel(source: Parcel): TravelMode {
            // Reads back the name written by writeToParcel; any other string makes valueOf throw,
            // so renaming a constant breaks reading parcels written under the old name.
            return TravelMode.valueOf(source.readString()!!)
        }

        override fun newArray(size: Int): Array<TravelMode?> {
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
