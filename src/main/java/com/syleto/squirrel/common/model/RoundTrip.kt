/*
 * Pairs a departure trip with an optional return trip, finds either one by uuid, and parcels them.
 * The departure is written first, then a 0 or 1 flag, then the return trip when it is present.
 * Creator reads them back in the same order.
 */
package com.syleto.squirrel.common.model

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable

data class RoundTrip(
    val departureTrip: Trip,
    val returnTrip: Trip?
) : Parcelable {

    /**
     * The departure is checked first, so it wins if both trips share a uuid. A null returnTrip
     * makes its branch compare against null, which never matches.
     */
    fun getTrip(tripUuid: String): Trip? = when (tripUuid) {
        departureTrip.uuid -> departureTrip
        returnTrip?.uuid -> returnTrip
        else -> null
    }

    fun hasReturnTrip(): Boolean = returnTrip != null

    fun isCommute(): Boolean = departureTrip.type.isCommute

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, i: Int) {
        departureTrip.writeToParcel(parcel, i)
        returnTrip?.let {
            parcel.writeInt(1)
            returnTrip.writeToParcel(parcel, i)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<RoundTrip> {

        override fun createFromParcel(parcel: Parcel): RoundTrip {
            return RoundTrip(
                parcelableCreator<Trip>().createFromParcel(parcel),
                if (parcel.readInt() != 0) parcelableCreator<Trip>().createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<RoundTrip?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RoundTrip> = Creator()

        @JvmStatic
        fun create(departureTrip: Trip, returnTrip: Trip?) = RoundTrip(departureTrip, returnTrip)
    }
}
