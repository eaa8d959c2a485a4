/*
 * Carries a payment mode together with ready-formatted price strings, where an optional discounted
 * price becomes the amount to pay and the original price becomes the amount before discount. The
 * parcel holds the mode's enum name, then the price, then the discounted price, and CREATOR reads
 * them back in that order.
 */
package com.syleto.squirrel.common.model

import android.os.Parcel
import android.os.Parcelable

data class Payment(val mode: PaymentMode,
                   val formattedPrice: String,
                   val formattedDiscountedPrice: String? = null) : Parcelable {

    /**
     * With price "10" and discounted "8", this gives "10" and formattedPriceToPay gives "8";
     * without a discount it is null.
     */
    val formattedPriceBeforeDiscount: String?
        get() = formattedDiscountedPrice?.let { formattedPrice }

    val formattedPriceToPay: String
        get() = formattedDiscountedPrice ?: formattedPrice

    val hasDiscount: Boolean
        get() = formattedDiscountedPrice != null

    /**
     * With no discount, both price fields of the result hold the same string.
     */
    val priceDetails: PaymentPriceDetails
        get() = PaymentPriceDetails(formattedPrice, formattedPriceToPay, mode)

    val isFree: Boolean
        get() = mode == PaymentMode.FREE

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(mode.name)
            writeString(formattedPrice)
            writeString(formattedDiscountedPrice)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Payment> {
            override fun newArray(size: Int): Array<Payment?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): Payment {
                with(parcel) {
                    // valueOf throws if the stored name no longer matches a PaymentMode constant.
                    return Payment(PaymentMode.valueOf(readString()!!),
                            readString()!!,
                            readString())
                }
            }
        }
    }
}
