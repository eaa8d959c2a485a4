/*
 * Describes one partner's subscription menu entry, optionally carrying an AltetroState, and writes
 * itself to an Android Parcel by hand. writeToParcel emits the partner name, three strings, a
 * presence flag followed by the nested state when present, then accountLinked as an int;
 * createFromParcel consumes the same sequence, so the order on both sides must match.
 */
package com.syleto.squirrel.common.model

import android.os.Parcel
import android.os.Parcelable

data class PartnerSubscriptionState(
    val partner: Partner,
    val menuItemTitle: String,
    val menuItemSubtitle: String,
    val imageUrl: String,
    val altetroState: AltetroState? = null,
    val accountLinked: Boolean
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Stored by constant name; Partner.valueOf on read throws if the name has no matching
        // constant.
        parcel.writeString(partner.name)
        parcel.writeString(menuItemTitle)
        parcel.writeString(menuItemSubtitle)
        parcel.writeString(imageUrl)
        // A 1/0 flag tells the reader whether a nested AltetroState follows.
        if (altetroState != null) {
            parcel.writeInt(1)
            // Written inline, so reading calls AltetroState.CREATOR directly at this position.
            altetroState.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // Booleans travel as ints, 1 for true and 0 for false; the reader treats any nonzero value
        // as true.
        parcel.writeInt(if (accountLinked) 1 else 0)
    }

    /**
     * Depends only on partner, not on altetroState or accountLinked.
     */
    fun isEligible(): Boolean {
        return partner == Partner.ALTETRO
    }

    /**
     * True only for a NOT_GIVEN or REJECTED pass; a missing AltetroState gives false.
     */
    val shouldSuggestSubscription: Boolean
        get() = when (altetroState?.altetroPassState) {
            AltetroPassState.NOT_GIVEN,
            AltetroPassState.REJECTED -> true
            AltetroPassState.PENDING,
            AltetroPassState.VALIDATED -> false
            null -> false
        }

    companion object CREATOR : Parcelable.Creator<PartnerSubscriptionState> {
        /**
         * Reads fields strictly in write order; a zero flag leaves altetroState null and the next
         * int is taken as accountLinked.
         */
        override fun createFromParcel(parcel: Parcel): PartnerSubscriptionState {
            return PartnerSubscriptionState(
                partner = Partner.valueOf(requireNotNull(parcel.readString())),
                menuItemTitle = requireNotNull(parcel.readString()),
                menuItemSubtitle = requireNotNull(parcel.readString()),
                imageUrl = requireNotNull(parcel.readString()),
                altetroState = if (parcel.readInt() != 0) AltetroState.CREATOR.createFromParcel(parcel) else null,
                accountLinked = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PartnerSubscriptionState?> {
            return arrayOfNulls(size)
        }
    }
}
