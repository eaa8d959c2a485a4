/*
 * Bundles a carpooler's availability list with a status and optional payment details.
 */
package com.syleto.squirrelv2.mycarpooler.domain

import com.syleto.android.localdatetime.LocalDateTime

/**
 * The holiday end date defaults to null.
 */
data class MyCarpoolerAvailabilities(
  val availabilities: List<MyCarpoolerAvailability>,
  val paymentInfo: MyCarpoolerAvailabilitiesPaymentInfo?,
  val status: MyCarpoolerAvailabilityStatus,
  val carpoolerHolidayModeEndDate: LocalDateTime? = null
)
