/*
 * Exception for a MyCarpoolerAvailabilityStatus that could not be mapped; the message embeds the
 * status name and both nullable context values, which print as null when absent.
 */
package com.syleto.squirrelv2.mycarpooler.error

import com.syleto.android.localdatetime.LocalDateTime
import com.syleto.squirrelv2.mycarpooler.domain.MyCarpoolerAvailabilityStatus

class WrongStatusMappingException(
    status: MyCarpoolerAvailabilityStatus,
    carpoolerHolidayModeEndDate: LocalDateTime?,
    isDriving: Boolean?
) : Exception(
    "Not able to map ${status.name} to AvailabilityStatus, carpoolerHolidayModeEndDate = $carpoolerHolidayModeEndDate, isDriving = $isDriving"
)
