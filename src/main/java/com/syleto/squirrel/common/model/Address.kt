/*
 * Holds an address with an optional place id, type and text lines, plus a required location, and
 * lets it pass through Android Parcels. writeToParcel and CREATOR.createFromParcel must handle the
 * same fields in the same order. The nullable type is written as an int flag, 0 for absent and 1
 * for present, followed by its enum name when present. postalCode and countryCode are private but
 * are still parcelled and still count in equality.
 */
package com.syleto.squirrel.common.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import app.routemap.LocatedAddress
import com.syleto.location.model.LatLng

@SuppressLint("ParcelCreator")
data class Address(
    val placeId: String?,
    val type: AddressType?,
    val line1: String?,
    val line2: String?,
    val line3: String?,
    val city: String?,
    private val postalCode: String?,
    val country: String?,
    private val countryCode: String?,
    override val location: LatLng
) : Parcelable, LocatedAddress {

    // Falls back to UNKNOWN when no type is set
    override val addressType: AddressType
        get() = type ?: AddressType.UNKNOWN

    /**
     * Returns a new instance with only the type changed and leaves this one as it was.
     */
    fun copyWithType(type: AddressType) = copy(type = type)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(placeId)
        if (type == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(type.name)
        }
        dest.writeString(line1)
        dest.writeString(line2)
        dest.writeString(line3)
        dest.writeString(city)
        dest.writeString(postalCode)
        dest.writeString(country)
        dest.writeString(countryCode)
        dest.writeParcelable(location, flags)
    }

    companion object CREATOR : Parcelable.Creator<Address> {
        /**
         * Throws if the flag is 1 but no name follows, if the name matches no AddressType
         * constant, or if no location was written.
         */
        override fun createFromParcel(parcel: Parcel) = Address(
            parcel.readString(),
            if (parcel.readInt() == 0) null else AddressType.valueOf(parcel.readString()!!),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readParcelable(Address::class.java.classLoader)!!
        )

        override fun newArray(count: Int) = arrayOfNulls<Address>(count)
    }
}
