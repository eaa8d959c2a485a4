/*
 * Holds payment and menu flags plus a KYC value, and copies them to and from Android Parcels by
 * hand. writeToParcel and CREATOR.createFromParcel must use the same field order: a boolean, the
 * title string, three more booleans, then KYC.
 */
package com.syleto.squirrel.common.model

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import common.coroutines.ApiMarker

data class PaymentState(
    val displayPaymentMenuItem: Boolean,
    val paymentMenuItemTitle: String,
    val displayBalanceMenuItem: Boolean,
    @ApiMarker val referralEnabled: Boolean,
    val payInEnabled: Boolean,
    val kyc: KYC
) : Parcelable {
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PaymentState> = object : Parcelable.Creator<PaymentState> {
            // Reads fields in the exact order writeToParcel writes them. Any non-zero int reads as
            // true, and a null title string throws at the !!.
            override fun createFromParcel(parcel: Parcel): PaymentState = PaymentState(
                displayPaymentMenuItem = parcel.readInt() != 0,
                paymentMenuItemTitle = parcel.readString()!!,
                displayBalanceMenuItem = parcel.readInt() != 0,
                referralEnabled = parcel.readInt() != 0,
                payInEnabled = parcel.readInt() != 0,
                kyc = parcelableCreator<KYC>().createFromParcel(parcel)
            )

            override fun newArray(size: Int) = arrayOfNulls<PaymentState>(size)
        }
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    override fun describeContents() = 0

    /**
     * Each Boolean is written as the int 1 or 0. Adding or reordering a field here means changing
     * createFromParcel to match, or every later read gets the wrong bytes.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) =
        dest.run {
            writeInt(if (displayPaymentMenuItem) 1 else 0)
            writeString(paymentMenuItemTitle)
            writeInt(if (displayBalanceMenuItem) 1 else 0)
            writeInt(if (referralEnabled) 1 else 0)
            writeInt(if (payInEnabled) 1 else 0)
            // KYC is written last with no length or marker, because createFromParcel hands the
            // rest of the parcel straight to parcelableCreator<KYC>().
            kyc.writeToParcel(dest, flags)
        }
}
