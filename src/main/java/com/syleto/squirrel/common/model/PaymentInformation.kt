/*
 * Carries a payment with an optional hint and payment method through an Android Parcel.
 * writeToParcel and createFromParcel must use the same field order: payment, then hint, then a
 * presence flag, then the method only when it is present.
 */
package com.syleto.squirrel.common.model

import android.os.Parcel
import android.os.Parcelable

data class PaymentInformation(
    val payment: Payment,
    val paymentHint: String?,
    val paymentMethod: PaymentMethod? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        payment.writeToParcel(dest, flags)
        dest.writeString(paymentHint)
        // A 1 or 0 flag comes before the optional method so the reader knows whether a method
        // follows.
        paymentMethod?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: run {
            dest.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<PaymentInformation> {
        override fun createFromParcel(parcel: Parcel): PaymentInformation {
            return PaymentInformation(
                Payment.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() != 0) {
                    PaymentMethod.CREATOR.createFromParcel(parcel)
                } else {
                    null
                }
            )
        }

        override fun newArray(size: Int): Array<PaymentInformation?> {
            return arrayOfNulls(size)
        }
    }
}
