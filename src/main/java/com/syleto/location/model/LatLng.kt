package com.syleto.location.model

import android.location.Location
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LatLng(val latitude: Double, val longitude: Double) : Parcelable {

    constructor(location: Location) : this(location.latitude, location.longitude)

    /** "latitude,longitude", as the place endpoints take a location. */
    fun toLatLngString(): String = "$latitude,$longitude"

    /**
     * Distance in meters to another point.
     */
    fun distanceTo(other: LatLng): Double {
        val results = FloatArray(1)
        Location.distanceBetween(latitude, longitude, other.latitude, other.longitude, results)
        return results[0].toDouble()
    }
}
