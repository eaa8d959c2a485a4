/*
 * Holds one trip of a user between two addresses as a parcelable value that Gson can also read
 * from JSON. The travel path is built on the first getPath call and kept in a field that is
 * neither parceled nor a constructor property, so every unparceled or copied trip rebuilds it
 * once. The with-methods return copies and leave the receiver unchanged.
 */
package com.syleto.squirrel.common.model

import com.google.gson.annotations.JsonAdapter

import android.os.Parcelable

import com.syleto.android.localdatetime.LocalDate
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

import java.lang.reflect.Type

@Parcelize
data class Trip(
    val uuid: String?,
    @JsonAdapter(RemoteTripTypeDeserializer::class) val type: TripType,
    val userUuid: String,
    val user: User?,
    val departureAddress: Address,
    val arrivalAddress: Address,
    val routePolyline: String?,
    val disabledUntil: LocalDate?,
    val driving: Boolean,
    val scheduleEntries: List<ScheduleEntry>,
) : Parcelable {
    /**
     * Any non-null date counts as disabled, whether it lies in the past or the future.
     */
    val enabled: Boolean
        get() = disabledUntil == null

    /**
     * Outside the primary constructor, so it stays out of equals, hashCode and copy, and each copy
     * starts with null here.
     */
    @IgnoredOnParcel
    private var cachedPath: Path? = null

    // Without a route polyline, the path is the straight line between departure and arrival.
    fun getPath(): Path {
        if (cachedPath == null) {
            cachedPath = when {
                // A blank string such as "  " also takes this branch, giving a two-point path from
                // departure to arrival.
                routePolyline.isNullOrBlank() -> {
                    val locations = listOf(departureAddress.location, arrivalAddress.location)
                    Path.create(locations)
                }
                else -> Path.create(routePolyline)
            }
        }

        return cachedPath!!
    }

    fun hasSchedule(): Boolean {
        return scheduleEntries.isNotEmpty()
    }

    fun withDepartureAddressAndArrivalAddress(departureAddress: Address, arrivalAddress: Address): Trip = this.copy(
        departureAddress = departureAddress,
        arrivalAddress = arrivalAddress,
    )

    fun withUser(user: User): Trip = this.copy(
        user = user,
    )

    // Values not known to this client map to UNKNOWN.
    private class RemoteTripTypeDeserializer : JsonDeserializer<TripType> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): TripType {
            // Matching is case-sensitive, so "commute_trip" becomes UNKNOWN rather than
            // COMMUTE_TRIP.
            return when (json.asString) {
                "CUSTOM_TRIP" -> TripType.CUSTOM_TRIP
                "COMMUTE_TRIP" -> TripType.COMMUTE_TRIP
                "QUICKSTART" -> TripType.QUICKSTART
                else -> TripType.UNKNOWN
            }
        }
    }

    companion object {
        @JvmStatic
        fun createWithExistingUuid(
            uuid: String?,
            tripType: TripType,
            userUuid: String,
            departureAddress: Address,
            arrivalAddress: Address,
            disabledUntil: LocalDate?,
            isDriving: Boolean,
            scheduleEntries: List<ScheduleEntry>,
        ): Trip {
            // With routePolyline fixed to null, getPath on the result always yields the straight
            // departure-to-arrival line; user stays null until withUser attaches one.
            return Trip(
                uuid = uuid,
                type = tripType,
                userUuid = userUuid,
                user = null,
                departureAddress = departureAddress,
                arrivalAddress = arrivalAddress,
                routePolyline = null,
                disabledUntil = disabledUntil,
                driving = isDriving,
                scheduleEntries = scheduleEntries,
            )
        }
    }
}
