/*
 * Wraps an Address as a named meeting point and exposes two display lines and the address location
 * through LocatedAddress. Equality and hashing use only uuid, name and address, so points that
 * differ only in walking or detour duration compare equal.
 */
package com.syleto.squirrel.common.model

import app.routemap.LocatedAddress

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import com.syleto.location.model.LatLng

@Parcelize
data class MeetingPoint(
    val uuid: String?,
    val name: String,
    val address: Address,
    val passengerWalkingDuration: Long?,
    val driverDetourDuration: Long?
) : Parcelable, LocatedAddress {

    companion object {
        /**
         * Builds a point with no uuid and no durations.
         */
        @JvmStatic
        fun create(name: String, address: Address) =
            MeetingPoint(null, name, address, null, null)
    }

    val line1: String
        get() = name

    val line2: String
        get() {
            val line2 = address.line2
            // A null or blank second line falls back to the city, or to an empty string when the
            // city is null.
            return if (line2 == null || line2.isBlank()) {
                address.city.orEmpty()
            } else {
                address.line2
            }
        }

    override val location: LatLng
        get() = address.location

    override val addressType: AddressType
        get() = AddressType.MEETING_POINT

    // Durations are not part of the identity of a meeting point
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MeetingPoint) return false
        return uuid == other.uuid && name == other.name && address == other.address
    }

    override fun hashCode(): Int {
        var result = uuid?.hashCode() ?: 0
        result = 31 * result + name.hashCode()
        result = 31 * result + address.hashCode()
        return 31 * result
    }
}
