/*
 * Describes one availability tied to a trip request: its addresses, departure and pickup times,
 * and driving flag.
 */
package com.syleto.squirrelv2.mycarpooler.domain

import com.syleto.android.localdatetime.LocalDateTime
import com.syleto.squirrel.common.model.Address

data class MyCarpoolerAvailability(
  val tripRequestUuid: String,
  val departureAddress: Address,
  val arrivalAddress: Address,
  val departureDatetime: LocalDateTime,
  val pickupDatetime: LocalDateTime,
  val passengerDistanceToPickup: Float?,
  val driving: Boolean
)
