/*
 * Describes a saved card whose fields Gson fills from JSON, with brand and last_four renamed to
 * Kotlin property names. Every field may be null, and the nullable enum is parceled as a 0/1 flag
 * followed by its name only when present.
 */
package com.syleto.squirrel.common.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class PaymentMethod(
        @SerializedName("brand") val brandName: CardBrand?,
        val expiryMonth: String?,
        val expiryYear: String?,
        val id: String?,
        @SerializedName("last_four") val lastFourDigits: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes 1 followed by the enum name when a brand is present, or just 0 when it is absent.
        brandName?.let {
            dest.writeInt(1)
            dest.writeString(it.name)
        } ?: dest.writeInt(0)
        dest.writeString(expiryMonth)
        dest.writeString(expiryYear)
        dest.writeString(id)
        dest.writeString(lastFourDigits)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PaymentMethod> {
            override fun newArray(size: Int): Array<PaymentMethod?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): PaymentMethod {
                return PaymentMethod(
                        if (parcel.readInt() == 0) null else CardBrand.valueOf(parcel.readString()!!),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                )
            }
        }
    }
}
