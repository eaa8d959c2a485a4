/*
 * Carries the partner named in a subscription push notification. It parcels the partner by its
 * name string and rebuilds the Partner through Partner.valueOf on read.
 */
package com.syleto.squirrel.common.pushnotification.model

import android.os.Parcel
import android.os.Parcelable
import com.syleto.squirrel.common.model.Partner

/**
 * Push notification message about a partner subscription.
 */
data class PartnerSubscriptionMessage(
    val partner: Partner
) : PushNotificationMessage {
    override fun describeContents() = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(partner.name)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PartnerSubscriptionMessage> = Creator()
    }

    class Creator : Parcelable.Creator<PartnerSubscriptionMessage> {
        override fun createFromParcel(parcel: Parcel) =
            PartnerSubscriptionMessage(Partner.valueOf(parcel.readString().orEmpty()))

        override fun newArray(size: Int) = arrayOfNulls<PartnerSubscriptionMessage>(size)
    }
}
