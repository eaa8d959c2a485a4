/*
 * Pairs an availability status with a departure trip and an optional return trip.
 */
package com.syleto.squirrelv2.mycarpooler.domain

import com.syleto.squirrel.common.model.Trip

data class MyCarpoolerFixAvailability(
    val status: MyCarpoolerFixAvailabilityStatus,
    val departureTrip: Trip,
    val returnTrip: Trip? = null
)
