/*
 * Pairs the travel modes for a trip's first and last legs and parcels them by delegating to
 * TravelMode's own writer and Creator.
 */
package com.syleto.squirrel.common.model

import android.os.Parcel
import android.os.Parcelable

data class TravelModeTemplate(
    val firstLeg: TravelMode,
    val lastLeg: TravelMode
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TravelModeTemplate> = Creator()
    }

    class Creator : Parcelable.Creator<TravelModeTemplate> {
        override fun createFromParcel(parcel: Parcel): TravelModeTemplate {
            // Kotlin evaluates arguments left to right, so the first name read becomes firstLeg,
            // matching the write order below.
            return TravelModeTemplate(TravelMode.CREATOR.createFromParcel(parcel),
                TravelMode.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<TravelModeTemplate?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // firstLeg must be written before lastLeg because createFromParcel reads them in that
        // sequence.
        firstLeg.writeToParcel(dest, flags)
        lastLeg.writeToParcel(dest, flags)
    }
}
