/*
 * Holds the optional text of a failed identity check notification, which Gson fills from the JSON
 * key "message". The text passes through a Parcel as one nullable string.
 */
package com.syleto.squirrel.common.pushnotification.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class IdentityCheckFailurePushNotificationContent(
    @SerializedName("message")
    val message: String?
) : PushNotificationMessage {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        parcel.writeString(message)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<IdentityCheckFailurePushNotificationContent> = Creator()
    }

    class Creator : Parcelable.Creator<IdentityCheckFailurePushNotificationContent> {
        /**
         * Unlike the other messages, this reader does not call orEmpty, so a null message written
         * by writeToParcel is read back as null.
         */
        override fun createFromParcel(parcel: Parcel) =
            IdentityCheckFailurePushNotificationContent(
                parcel.readString()
            )

        override fun newArray(size: Int) = arrayOfNulls<IdentityCheckFailurePushNotificationContent>(size)
    }
}
