/*
 * One candidate carpool slot: departure and arrival addresses, departure and pick-up times with
 * their offsets, the trip request id and a driver flag.
 */
package app.carpool.model

import java.time.OffsetDateTime

data class CarpoolerAvailability(
    val arrivalAddress: Address2,
    val departureAddress: Address2,
    val departureDatetime: OffsetDateTime,
    val pickUpDateTime: OffsetDateTime,
    val passengerDistanceToPickup: Long?,
    val tripRequestId: String,
    val isDriverUser: Boolean,
)
