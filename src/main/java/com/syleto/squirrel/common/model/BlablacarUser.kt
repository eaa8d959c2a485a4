/*
 * Holds a user's profile and contact details and writes them to a Parcel field by field, which
 * CREATOR reads back in the same order.
 */
package com.syleto.squirrel.common.model

import android.os.Parcel
import android.os.Parcelable

data class BlablacarUser(
    val firstName: String,
    val birthYear: Int,
    val email: String,
    val photoLocation: String?,
    val phoneNumber: PhoneNumber?,
    val phoneNumberToken: String?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(firstName)
        dest.writeInt(birthYear)
        dest.writeString(email)
        dest.writeString(photoLocation)
        // phoneNumber is written inline rather than through writeParcelable, so the reader checks
        // the 0/1 flag and then calls PhoneNumber.CREATOR directly.
        if (phoneNumber == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            phoneNumber.writeToParcel(dest, flags)
        }
        dest.writeString(phoneNumberToken)
    }

    companion object CREATOR : Parcelable.Creator<BlablacarUser> {
        /**
         * firstName and email are asserted non-null, so a parcel holding null in either place
         * throws.
         */
        override fun createFromParcel(parcel: Parcel) = BlablacarUser(
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString(),
            if (parcel.readInt() == 0) null else PhoneNumber.CREATOR.createFromParcel(parcel),
            parcel.readString()
        )

        override fun newArray(count: Int) = arrayOfNulls<BlablacarUser>(count)
    }
}
