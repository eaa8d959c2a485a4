/*
 * Identifies a trip request within a trip instance, and parcels both ids as two strings that are
 * read back in the order written.
 */
package com.syleto.squirrel.common.pushnotification.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A message generated from a push notification for a trip request
 */
data class TripRequestMessage(
    override val lanriNoId: String,
    val tripRequestUuid: String
) : PushNotificationMessage, TripMessage {
    override fun describeContents() = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(lanriNoId)
        dest.writeString(tripRequestUuid)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TripRequestMessage> = Creator()
    }

    class Creator : Parcelable.Creator<TripRequestMessage> {
        override fun createFromParcel(parcel: Parcel) =
            TripRequestMessage(parcel.readString().orEmpty(), parcel.readString().orEmpty())

        override fun newArray(size: Int) = arrayOfNulls<TripRequestMessage>(size)
    }
}
