/*
 * Groups a list of availabilities under a required status; the list defaults to empty, and the
 * payment information and holiday mode end date default to null, so readers must handle each of
 * them being absent.
 */
package com.syleto.squirrelv2.mycarpooler.data

import com.syleto.android.localdatetime.LocalDateTime
import com.syleto.squirrel.common.model.PaymentInformation

data class MyCarpoolerAvailabilityResponse(
  val availabilities: List<MyCarpoolerAvailabilityJson> = emptyList(),
  val maxPricePaymentInformation: PaymentInformation? = null,
  val status: MyCarpoolerAvailabilityStatusResponse,
  val carpoolerHolidayModeEndDate: LocalDateTime? = null
)
