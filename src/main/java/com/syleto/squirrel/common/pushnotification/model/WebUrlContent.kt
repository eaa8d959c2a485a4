/*
 * Carries a URL from a push notification and parcels it as a single string.
 */
package com.syleto.squirrel.common.pushnotification.model

import android.os.Parcel
import android.os.Parcelable

data class WebUrlContent(
    val url: String
) : PushNotificationMessage {
    override fun describeContents() = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(url)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<WebUrlContent> = Creator()
    }

    class Creator : Parcelable.Creator<WebUrlContent> {
        /**
         * A null string read from the parcel gives an empty url instead of failing.
         */
        override fun createFromParcel(parcel: Parcel) = WebUrlContent(parcel.readString().orEmpty())

        override fun newArray(size: Int) = arrayOfNulls<WebUrlContent>(size)
    }
}
