/*
 * Holds referral feature flags and menu item texts, all defaulting to false or null, and moves
 * them through a Parcel. Five booleans are written as ints, then two nullable strings.
 * createFromParcel reads them back in that exact order, so adding or reordering a field needs the
 * same change on both sides.
 */
package com.syleto.squirrel.common.model

import android.os.Parcel
import android.os.Parcelable

data class ReferralState(
    val referralEnabled: Boolean = false,
    val displayOnBalance: Boolean = false,
    val displayAfterPayout: Boolean = false,
    val displayAfterCompany: Boolean = false,
    val displayReferralMenuItem: Boolean = false,
    val referralMenuItemTitle: String? = null,
    val referralMenuItemSubtitle: String? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each boolean is written as 1 or 0, and the reader treats any nonzero value as true.
        dest.writeInt(if (referralEnabled) 1 else 0)
        dest.writeInt(if (displayOnBalance) 1 else 0)
        dest.writeInt(if (displayAfterPayout) 1 else 0)
        dest.writeInt(if (displayAfterCompany) 1 else 0)
        dest.writeInt(if (displayReferralMenuItem) 1 else 0)
        dest.writeString(referralMenuItemTitle)
        dest.writeString(referralMenuItemSubtitle)
    }

    companion object CREATOR : Parcelable.Creator<ReferralState> {
        /**
         * Named arguments are evaluated in the order written here, and that order must match the
         * write order.
         */
        override fun createFromParcel(parcel: Parcel) = ReferralState(
            referralEnabled = parcel.readInt() != 0,
            displayOnBalance = parcel.readInt() != 0,
            displayAfterPayout = parcel.readInt() != 0,
            displayAfterCompany = parcel.readInt() != 0,
            displayReferralMenuItem = parcel.readInt() != 0,
            referralMenuItemTitle = parcel.readString(),
            referralMenuItemSubtitle = parcel.readString()
        )

        override fun newArray(size: Int): Array<ReferralState?> = arrayOfNulls(size)
    }
}
