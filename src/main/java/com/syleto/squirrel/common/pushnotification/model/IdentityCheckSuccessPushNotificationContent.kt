/*
 * Singleton message for a successful identity check. It has no fields, so parceling writes one
 * placeholder int and unparceling always returns the same object.
 */
package com.syleto.squirrel.common.pushnotification.model

import android.os.Parcel
import android.os.Parcelable

object IdentityCheckSuccessPushNotificationContent : PushNotificationMessage {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    class Creator : Parcelable.Creator<IdentityCheckSuccessPushNotificationContent> {
        override fun createFromParcel(parcel: Parcel): IdentityCheckSuccessPushNotificationContent {
            // Reads the int written by writeToParcel so the parcel's read position matches what
            // was written; the value itself is ignored.
            parcel.readInt()
            return IdentityCheckSuccessPushNotificationContent
        }

        override fun newArray(size: Int): Array<IdentityCheckSuccessPushNotificationContent?> {
            return arrayOfNulls(size)
        }
    }

    @JvmField
    val CREATOR: Parcelable.Creator<IdentityCheckSuccessPushNotificationContent> = Creator()
}
