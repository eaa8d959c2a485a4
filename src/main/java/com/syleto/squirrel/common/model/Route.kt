/*
 * Models a route as an id, name, label, optional extra text and an ordered list of legs, and
 * writes it to Parcels by hand. writeToParcel puts the leg count before the legs so
 * createFromParcel knows how many Leg records to read. The create factories build routes with
 * empty id, name and label. The getters pick times from the first leg or the first LINE leg.
 */
package com.syleto.squirrel.common.model

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import com.syleto.android.localdatetime.LocalDateTime

data class Route(
    val id: String,
    val name: String,
    val label: String,
    val extraInfo: String?,
    val legs: List<Leg>
) : Parcelable {
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Route> = object : Parcelable.Creator<Route> {
            // extraInfo is read without !! because it may be null. The int read before the legs
            // sizes the list, and each Leg reads its own fields from the same parcel in turn.
            override fun createFromParcel(parcel: Parcel): Route {
                return parcel.run {
                    Route(
                        id = readString()!!,
                        name = readString()!!,
                        label = readString()!!,
                        extraInfo = readString(),
                        legs = MutableList(readInt()) { parcelableCreator<Leg>().createFromParcel(this) }
                    )
                }
            }

            override fun newArray(size: Int): Array<Route?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Builds three legs: FOOT from departureAddress to the pickup point, LINE between the two
         * meeting points starting at pickupOrDepartureDateTime, then FOOT to arrivalAddress. Both
         * numeric Leg arguments are zero, and a null meeting point leaves that address null.
         */
        @JvmStatic
        fun create(
            departureAddress: Address?,
            arrivalAddress: Address?,
            pickupMeetingPoint: MeetingPoint?,
            dropoffMeetingPoint: MeetingPoint?,
            pickupOrDepartureDateTime: LocalDateTime?
        ): Route = create(
            listOf(
                Leg.create(TravelMode.FOOT, null, departureAddress, null, pickupMeetingPoint?.address, 0f, 0L),
                Leg.create(
                    TravelMode.LINE,
                    pickupOrDepartureDateTime,
                    pickupMeetingPoint?.address,
                    null,
                    dropoffMeetingPoint?.address,
                    0f,
                    0L
                ),
                Leg.create(TravelMode.FOOT, null, dropoffMeetingPoint?.address, null, arrivalAddress, 0f, 0L)
            )
        )

        /**
         * id, name and label are empty strings and extraInfo is null.
         */
        @JvmStatic
        fun create(legs: List<Leg>) = Route("", "", "", null, legs)
    }

    override fun describeContents() = 0

    /**
     * The leg count must come before the legs, since createFromParcel reads it first to size the
     * list.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(id)
        writeString(name)
        writeString(label)
        writeString(extraInfo)
        writeInt(legs.size)
        legs.forEach { it.writeToParcel(this, flags) }
    }

    /**
     * Null when no leg has TravelMode.LINE.
     */
    val lineLeg: Leg?
        get() = legs.firstOrNull { it.travelMode == TravelMode.LINE }

    /**
     * Null when legs is empty.
     */
    val departureDateTime: LocalDateTime?
        get() = legs.firstOrNull()?.departureDateTime

    /**
     * Null when there is no LINE leg.
     */
    val dropoffDateTime: LocalDateTime?
        get() = lineLeg?.arrivalDateTime
}
