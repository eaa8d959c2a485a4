/*
 * Push payload naming a chat channel and the sending user. Gson reads it from JSON through the
 * snake_case keys, and it passes between Android components as a Parcelable.
 */
package com.syleto.squirrel.common.pushnotification.model

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

data class ChatChannelMessage(
    @field:SerializedName("channel_id") val channelId: String,
    @field:SerializedName("from_user_id")val fromUserId: String
) : PushNotificationMessage, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes channelId, then fromUserId; createFromParcel must read them back in this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(channelId)
        dest.writeString(fromUserId)
    }

    class Creator : Parcelable.Creator<ChatChannelMessage> {
        override fun createFromParcel(`in`: Parcel): ChatChannelMessage {
            return ChatChannelMessage(`in`.readString()!!, `in`.readString()!!)
        }

        override fun newArray(size: Int): Array<ChatChannelMessage?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ChatChannelMessage> = Creator()
    }
}
