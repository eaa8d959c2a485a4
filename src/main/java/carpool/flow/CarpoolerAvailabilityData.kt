/*
 * Holds one carpooler's availability for a trip request: both addresses, departure and pick-up
 * times, a driver flag and an optional pickup distance.
 */
package carpool.flow

import app.carpool.model.Address2
import java.time.OffsetDateTime

data class CarpoolerAvailabilityData(
    val arrivalAddress: Address2,
    val departureAddress: Address2,
    val departureDatetime: OffsetDateTime,
    val pickUpDateTime: OffsetDateTime,
    val isDriverUser: Boolean,
    val passengerDistanceToPickup: Long?,
    val tripRequestId: String,
)
