/*
 * Describes one travel segment: mode, optional times and addresses, distance, duration and an
 * encoded polyline. The path getter builds a Path from the polyline, or else from a straight line
 * between both addresses, and caches it. Bounds merges departure, path points and arrival into a
 * box. One factory leaves the polyline blank and requires distance and duration; the other derives
 * polyline and distance from the addresses.
 */
package com.syleto.squirrel.common.model

import com.google.gson.annotations.SerializedName

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import com.syleto.android.localdatetime.LocalDateTime
import com.syleto.location.model.LatLng
import com.syleto.location.model.LatLngBounds

import util.ImageSourceChecker

@Parcelize
data class Leg(
    val travelMode: TravelMode,
    @SerializedName("departure_datetime")
    val departureDateTime: LocalDateTime?,
    @SerializedName("arrival_datetime")
    val arrivalDateTime: LocalDateTime?,
    val distance: Float,
    val duration: Long,
    val polyline: String,
    val departureAddress: Address?,
    val arrivalAddress: Address?
) : Parcelable {

    val isEstimated: Boolean
        get() = ImageSourceChecker.isEmpty(polyline)

    val departureLocation: LatLng?
        get() = departureAddress?.location

    val arrivalLocation: LatLng?
        get() = arrivalAddress?.location

    /**
     * Cache for path. It is declared outside the constructor, so it is neither parcelled nor part
     * of equals or hashCode. It stays null, and is retried on each read, when neither source is
     * available.
     */
    private var _path: Path? = null

    val path: Path?
        get() {
            if (_path == null) {
                if (!ImageSourceChecker.isEmpty(polyline)) {
                    _path = Path.create(polyline)
                } else if (departureAddress != null && arrivalAddress != null) {
                    _path = Path.create(listOf(departureAddress.location, arrivalAddress.location))
                }
            }
            return _path
        }

    val bounds: LatLngBounds?
        get() {
            val points = mutableListOf<LatLng>()

            // Add departure location
            departureLocation?.let { points += it }

            // Add polyline path points
            path?.points?.let {
                // Subtracting the points already collected drops every copy of the departure
                // location from the path. For example, departure A with path A,B,C gives A,B,C
                // rather than A,A,B,C.
                points += it - points
            }

            // Add arrival location
            arrivalLocation?.let { points += it }

            // A box needs at least two points, so a departure alone with no path yields null.
            return if (points.size < 2) {
                null
            } else {
                LatLngBounds.builder().include(points).build()
            }
        }

    companion object {
        @JvmStatic
        fun create(
            travelMode: TravelMode,
            departureDateTime: LocalDateTime?,
            departureAddress: Address?,
            arrivalDateTime: LocalDateTime?,
            arrivalAddress: Address?,
            distance: Float?,
            duration: Long?
        ): Leg {
            // The !! on distance and duration throws NullPointerException when either one is null.
            return Leg(
                travelMode = travelMode,
                departureDateTime = departureDateTime,
                arrivalDateTime = arrivalDateTime,
                distance = distance!!,
                duration = duration!!,
                polyline = "",
                departureAddress = departureAddress,
                arrivalAddress = arrivalAddress
            )
        }

        @JvmStatic
        fun create(travelMode: TravelMode, departureAddress: Address, arrivalAddress: Address): Leg {
            // The polyline and distance both come from this two-point path. No times are known, so
            // duration is 0.
            val path = Path.create(listOf(departureAddress.location, arrivalAddress.location))

            return Leg(
                travelMode = travelMode,
                departureDateTime = null,
                arrivalDateTime = null,
                distance = path.distance(),
                duration = 0,
                polyline = path.encodedPolyline,
                departureAddress = departureAddress,
                arrivalAddress = arrivalAddress
            )
        }
    }
}
