/*
 * Push payload holding a single lanriNoId string. It serves as both a push notification message
 * and a trip message, and it is flattened to a parcel as that one string.
 */
package com.syleto.squirrel.common.pushnotification.model

import android.os.Parcel
import android.os.Parcelable

data class LanriNoMessage(override val lanriNoId: String) : PushNotificationMessage, TripMessage {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(lanriNoId)
    }

    class Creator : Parcelable.Creator<LanriNoMessage> {
        override fun createFromParcel(`in`: Parcel): LanriNoMessage {
            // Reads back the one string that writeToParcel wrote; a null value throws here.
            return LanriNoMessage(`in`.readString()!!)
        }

        override fun newArray(size: Int): Array<LanriNoMessage?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LanriNoMessage> = Creator()
    }
}
