/*
 * Describes a circular area by its center point, a Float radius and an optional address, and moves
 * it through a Parcel. The two create helpers take an Int radius and widen it to Float; the second
 * one takes the center from the address's own location.
 */
package com.syleto.squirrel.common.model

import android.os.Parcel
import android.os.Parcelable
import com.syleto.location.model.LatLng

/**
 * Zone model
 *
 * @property center latlng of the point in the zone
 * @property address address of the said point
 */
data class Zone(val center: LatLng, val radius: Float, val address: Address?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(center, flags)
        dest.writeFloat(radius)
        // Same marker scheme as the other models: a lone 0 for no address, or 1 followed by the
        // address fields.
        if (address == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            address.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Zone> = Creator()

        @JvmStatic
        fun create(center: LatLng, radius: Int, address: Address): Zone {
            return Zone(center, radius.toFloat(), address)
        }

        @JvmStatic
        fun create(address: Address, radius: Int): Zone {
            return Zone(address.location, radius.toFloat(), address)
        }
    }

    class Creator : Parcelable.Creator<Zone> {
        override fun createFromParcel(parcel: Parcel): Zone {
            return Zone(
                    parcel.readParcelable(Zone::class.java.classLoader)!!,
                    parcel.readFloat(),
                    if (parcel.readInt() == 0) null else Address.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Zone?> {
            return arrayOfNulls(size)
        }
    }
}
