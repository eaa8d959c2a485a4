/*
 * Holds a phone number as country code text, a numeric country prefix, the user's number and a
 * display string, and parcels them by hand. writeToParcel and createFromParcel share one fixed
 * order: string, int, long, string.
 */
package com.syleto.squirrel.common.model

import android.os.Parcel
import android.os.Parcelable

data class PhoneNumber(
    val countryCode: String,
    val countryNumber: Int,
    val userNumber: Long,
    val formattedNumber: String
) : Parcelable {
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PhoneNumber> = object : Parcelable.Creator<PhoneNumber> {

            // Reads in the same order as writeToParcel. Both strings are forced non-null, so a
            // parcel holding null for either one makes this throw.
            override fun createFromParcel(parcel: Parcel): PhoneNumber = PhoneNumber(
                countryCode = parcel.readString()!!,
                countryNumber = parcel.readInt(),
                userNumber = parcel.readLong(),
                formattedNumber = parcel.readString()!!
            )

            override fun newArray(size: Int): Array<PhoneNumber?> = arrayOfNulls(size)
        }

        /**
         * Static factory for Java callers that only forwards to the constructor.
         */
        @JvmStatic
        @Suppress("LongParameterList")
        fun create(countryCode: String, countryNumber: Int, userNumber: Long, formattedNumber: String) =
            PhoneNumber(countryCode, countryNumber, userNumber, formattedNumber)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(countryCode)
            writeInt(countryNumber)
            writeLong(userNumber)
            writeString(formattedNumber)
        }
    }
}
