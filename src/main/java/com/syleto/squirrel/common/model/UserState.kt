/*
 * Bundles a user's commute, photo, vacation, rating, chat, payment, referral, external id and
 * email-verified state into one value that can travel in an Android Parcel. A Parcel is read back
 * by position, so writeToParcel and Creator.createFromParcel must keep the same field order.
 * Booleans travel as ints, and the nullable vacation status is preceded by a presence int.
 */
package com.syleto.squirrel.common.model

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import common.coroutines.ApiMarker

@ApiMarker
data class UserState(
    val commute: CommuteStatus,
    val hasValidPhoto: Boolean,
    val vacationModeStatus: VacationModeStatus?,
    val requestAppRating: Boolean,
    val chatEnabled: Boolean,
    val paymentState: PaymentState,
    val referralState: ReferralState,
    val brazeExternalId: String?,
    val emailVerified: Boolean
) : Parcelable {

    /**
     * Only the two set-as cases count as having a commute, while NOT_SET and UNKNOWN give false;
     * the when has no else, so a new CommuteStatusType value will not compile until it is handled
     * here.
     */
    val hasCommute: Boolean
        get() = when (commute.status) {
            CommuteStatusType.SET_AS_DRIVER -> true
            CommuteStatusType.SET_AS_PASSENGER -> true
            CommuteStatusType.NOT_SET -> false
            CommuteStatusType.UNKNOWN -> false
        }

    /**
     * A missing status is read as disabled with an empty trip list, so callers need no null check.
     */
    val vacationModeStatusOrDisabled: VacationModeStatus
        get() = vacationModeStatus ?: VacationModeStatus.createDisabled()

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        commute.writeToParcel(dest, flags)
        dest.writeInt(if (hasValidPhoto) 1 else 0)
        // Presence marker: 0 means null and nothing follows, 1 means the vacation status is
        // written next; the Creator reads this int before deciding whether to call
        // VacationModeStatus.CREATOR.
        dest.writeInt(if (vacationModeStatus == null) 0 else 1)
        vacationModeStatus?.writeToParcel(dest, flags)
        dest.writeInt(if (requestAppRating) 1 else 0)
        dest.writeInt(if (chatEnabled) 1 else 0)
        paymentState.writeToParcel(dest, flags)
        referralState.writeToParcel(dest, flags)
        // writeString accepts null, so the nullable id needs no separate marker.
        dest.writeString(brazeExternalId)
        dest.writeInt(if (emailVerified) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserState> = Creator()
    }

    class Creator : Parcelable.Creator<UserState> {
        override fun createFromParcel(parcel: Parcel): UserState {
            // Kotlin evaluates these arguments left to right, matching the write order; reordering
            // either side shifts every later read onto the wrong field.
            return UserState(
                parcelableCreator<CommuteStatus>().createFromParcel(parcel),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) {
                    null
                } else {
                    VacationModeStatus.CREATOR.createFromParcel(parcel)
                },
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                PaymentState.CREATOR.createFromParcel(parcel),
                ReferralState.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<UserState?> = arrayOfNulls(size)
    }
}
