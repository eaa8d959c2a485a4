/*
 * Holds a partner subscription's menu texts, pass explanation and pass status, and makes it
 * Parcelable by hand. writeToParcel and CREATOR.createFromParcel must handle the same nine fields
 * in the same order: six non-null strings, the nullable pass number, the state as its enum name,
 * and accountLinked as an int. Adding or reordering a field means changing both sides together.
 */
package com.syleto.squirrelv2.domain.altetro

import android.os.Parcel
import android.os.Parcelable
import com.syleto.squirrelv2.domain.partner.PartnerSubscription

data class AltetroSubscription(
    val menuItemTitle: String,
    val menuItemSubtitle: String,
    val imageUrl: String,
    val connectExplanation: String,
    val passExplanationTitle: String,
    val passExplanationBody: String,
    val passNumber: String?,
    val passState: AltetroSubscriptionState,
    val accountLinked: Boolean
) : Parcelable, PartnerSubscription {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(menuItemTitle)
        parcel.writeString(menuItemSubtitle)
        parcel.writeString(imageUrl)
        parcel.writeString(connectExplanation)
        parcel.writeString(passExplanationTitle)
        parcel.writeString(passExplanationBody)
        parcel.writeString(passNumber)
        // Written by name so createFromParcel can rebuild it with valueOf.
        parcel.writeString(passState.name)
        // Written as 1 or 0; the reader treats any nonzero value as true.
        parcel.writeInt(if (accountLinked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AltetroSubscription> {
            override fun createFromParcel(parcel: Parcel): AltetroSubscription {
                // Each !! throws if that non-null string was read back as null.
                return AltetroSubscription(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    AltetroSubscriptionState.valueOf(parcel.readString()!!),
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<AltetroSubscription?> {
                return arrayOfNulls(size)
            }
        }
    }
}
