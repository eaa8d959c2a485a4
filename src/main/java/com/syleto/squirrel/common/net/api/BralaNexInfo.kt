/*
 * Carries a trip request, a summary of its bookings and an optional payment method between Android
 * components as a Parcelable. It also exposes flags derived from these fields. writeToParcel and
 * createFromParcel must handle the fields in the same order: id, count, photo list, trip request,
 * then a presence marker followed by the payment method.
 */
package com.syleto.squirrel.common.net.api

import android.os.Parcel
import android.os.Parcelable
import com.syleto.squirrel.common.model.PaymentMethod
import com.syleto.squirrel.common.model.PaymentMode
import com.syleto.squirrel.common.model.TripRequest

data class BralaNexInfo(
    val lanriNoId: String,
    val numBookedUsers: Int,
    val bookedUserPhotos: List<String>?,
    val bralaNex: TripRequest,
    val paymentMethod: PaymentMethod?
) : Parcelable {

    /**
     * True only if the count is positive and the photo list is non-null and non-empty. For
     * example, 2 users with a null list gives false.
     */
    val hasBookedUsers: Boolean get() = numBookedUsers > 0 && !bookedUserPhotos.isNullOrEmpty()

    /**
     * True for an online-payment trip that has no payment method attached.
     */
    val creditCardMissing: Boolean
        get() = bralaNex.payment.mode == PaymentMode.PAY_ONLINE && paymentMethod == null

    /**
     * Returns a copy in which only the trip request is replaced.
     */
    fun withBralaNex(tripRequest: TripRequest) = copy(bralaNex = tripRequest)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(lanriNoId)
        parcel.writeInt(numBookedUsers)
        parcel.writeStringList(bookedUserPhotos)
        bralaNex.writeToParcel(parcel, 0)
        // Writes a 1 or 0 marker so the reader knows whether a payment method follows.
        if (paymentMethod != null) {
            parcel.writeInt(1)
            paymentMethod.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BralaNexInfo> {

            override fun createFromParcel(source: Parcel): BralaNexInfo {
                return BralaNexInfo(
                    source.readString()!!,
                    source.readInt(),
                    source.createStringArrayList(),
                    TripRequest.CREATOR.createFromParcel(source) as TripRequest,
                    if (source.readInt() != 0) PaymentMethod.CREATOR.createFromParcel(source) as PaymentMethod else null
                )
            }

            override fun newArray(size: Int): Array<BralaNexInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
