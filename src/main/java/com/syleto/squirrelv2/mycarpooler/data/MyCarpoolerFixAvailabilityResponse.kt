/*
 * Pairs a fix-availability status with a required departure trip and an optional return trip that
 * defaults to null.
 */
package com.syleto.squirrelv2.mycarpooler.data

import com.syleto.squirrel.common.model.Trip

data class MyCarpoolerFixAvailabilityResponse(
  val status: MyCarpoolerFixAvailabilityStatusResponse,
  val departureTrip: Trip,
  val returnTrip: Trip? = null
)
