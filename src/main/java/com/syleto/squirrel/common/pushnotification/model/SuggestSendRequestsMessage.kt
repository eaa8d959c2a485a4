/*
 * Carries a trip instance id and whether the user is driving, and parcels them as a string
 * followed by an int.
 */
package com.syleto.squirrel.common.pushnotification.model

import android.os.Parcel
import android.os.Parcelable

data class SuggestSendRequestsMessage(
    val lanriNoId: String,
    val isDriving: Boolean
) : PushNotificationMessage {
    override fun describeContents() = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(lanriNoId)
        // The Boolean is stored as an int flag: true writes 1 and false writes 0. The reader
        // treats any nonzero value as true.
        dest.writeInt(if (isDriving) 1 else 0)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SuggestSendRequestsMessage> = Creator()
    }

    class Creator : Parcelable.Creator<SuggestSendRequestsMessage> {
        override fun createFromParcel(parcel: Parcel) =
            SuggestSendRequestsMessage(
                lanriNoId = parcel.readString().orEmpty(),
                isDriving = parcel.readInt() != 0
            )

        override fun newArray(size: Int) = arrayOfNulls<SuggestSendRequestsMessage>(size)
    }
}
