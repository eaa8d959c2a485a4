/*
 * Carries one availability for a trip request: its departure and arrival addresses, its departure
 * and pickup times, whether the carpooler is driving, and an optional pickup distance that is null
 * unless given.
 */
package com.syleto.squirrelv2.mycarpooler.data

import com.syleto.android.localdatetime.LocalDateTime
import com.syleto.squirrel.common.model.Address

data class MyCarpoolerAvailabilityJson(
  val tripRequestUuid: String,
  val departureAddress: Address,
  val arrivalAddress: Address,
  val departureDatetime: LocalDateTime,
  val pickupDatetime: LocalDateTime,
  val passengerDistanceToPickup: Float? = null,
  val driving: Boolean
)
