/*
 * Lists why a carpooler's availabilities can or cannot be shown; two cases carry data, a driving
 * flag and a holiday end date.
 */
package com.syleto.squirrelv2.mycarpooler.data.state

import com.syleto.android.localdatetime.LocalDateTime

sealed class AvailabilityStatus {
    object Ok : AvailabilityStatus()
    object ReceiverChangedAddresses : AvailabilityStatus()
    object SenderChangedAddresses : AvailabilityStatus()
    object NoAvailabilities : AvailabilityStatus()
    data class SameDrivingMode(val isDriving: Boolean) : AvailabilityStatus()
    data class HolidayMode(val holidayModeEndDate: LocalDateTime) : AvailabilityStatus()

    /**
     * Only Ok counts as having availabilities, so every other status returns false, including
     * those that carry data.
     */
    fun hasAvailabilities() = this is Ok
}
