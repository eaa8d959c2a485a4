/*
 * Holds a price, the amount actually charged, and the payment mode for passing through a Parcel.
 * Payment.priceDetails sets discountedPrice to the full price when there is no discount.
 */
package com.syleto.squirrel.common.model

import android.os.Parcel
import android.os.Parcelable

data class PaymentPriceDetails(val price: String, val discountedPrice: String, val mode: PaymentMode) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Unlike Payment, the mode name goes last here, and createFromParcel must keep the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(price)
            writeString(discountedPrice)
            writeString(mode.name)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PaymentPriceDetails> {
            override fun newArray(size: Int): Array<PaymentPriceDetails?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): PaymentPriceDetails {
                with(parcel) {
                    // All three values are required, so a null string throws.
                    return PaymentPriceDetails(readString()!!,
                            readString()!!,
                            PaymentMode.valueOf(readString()!!)
                    )
                }
            }
        }
    }
}
