/*
 * Carries the user id from a push notification about a carpooler's availabilities, and passes it
 * through an Android Parcel as a single string.
 */
package com.syleto.squirrel.common.pushnotification.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Push notification message about a carpooler's availabilities.
 */
data class CarpoolerAvailabilitiesMessage(
    val userId: String
) : PushNotificationMessage {
    override fun describeContents() = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(userId)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CarpoolerAvailabilitiesMessage> = Creator()
    }

    class Creator : Parcelable.Creator<CarpoolerAvailabilitiesMessage> {
        /**
         * A null string read from the parcel becomes an empty user id.
         */
        override fun createFromParcel(parcel: Parcel) =
            CarpoolerAvailabilitiesMessage(parcel.readString().orEmpty())

        override fun newArray(size: Int) = arrayOfNulls<CarpoolerAvailabilitiesMessage>(size)
    }
}
