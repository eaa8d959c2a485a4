/*
 * Company with a display name and an optional logo URL, mapped from JSON keys through
 * SerializedName and parcelled field by field.
 */
package com.syleto.squirrel.common.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class Company(
    @SerializedName("display_name") val displayName: String,
    @SerializedName("logo_url") val logoUrl: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Company> = object : Parcelable.Creator<Company> {
            // Reads fields in write order; a null display name from the parcel throws
            // NullPointerException through the !! operator.
            override fun createFromParcel(parcel: Parcel) = Company(parcel.readString()!!, parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<Company>(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(displayName)
        // The logo URL may be null, which writeString accepts.
        dest.writeString(logoUrl)
    }
}
