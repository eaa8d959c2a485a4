/*
 * Carries the server's outcome of using a referral code: a status, a reward and optional title,
 * description and picture URL. It can be passed through an Android Parcel; writeToParcel and the
 * Creator must keep the same field order.
 */
package com.syleto.squirrel.referral.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Holds the server's answer to using a referral code.
 */
data class UseReferralCodeResponse(val status: ReferralStatus,
                                   val reward: ReferralReward,
                                   val title: String?,
                                   val description: String?,
                                   val pictureUrl: String?) : Parcelable {

    override fun describeContents() = 0

    /**
     * The status is written by enum name, the reward's fields inline, then three nullable strings,
     * in this exact order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status.name)
        reward.writeToParcel(parcel, flags)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(pictureUrl)
    }

    class Creator : Parcelable.Creator<UseReferralCodeResponse> {
        /**
         * This reads in write order; valueOf throws on an unknown or renamed status name, and !!
         * throws if no string was written.
         */
        override fun createFromParcel(parcel: Parcel) = UseReferralCodeResponse(
            ReferralStatus.valueOf(parcel.readString()!!),
            ReferralReward.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            parcel.readString(),
            parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<UseReferralCodeResponse>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UseReferralCodeResponse> = Creator()
    }
}
