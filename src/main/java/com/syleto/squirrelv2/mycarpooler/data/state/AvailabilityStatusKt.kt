/*
 * Converts between the domain MyCarpoolerAvailabilityStatus and the UI AvailabilityStatus in both
 * directions. The domain-to-UI direction needs extra values for the two statuses that carry data
 * and throws when one is missing, while the reverse direction drops that data.
 */
@file:JvmName("AvailabilityStatusKt")

package com.syleto.squirrelv2.mycarpooler.data.state

import com.syleto.android.localdatetime.LocalDateTime
import com.syleto.squirrelv2.mycarpooler.domain.MyCarpoolerAvailabilityStatus
import com.syleto.squirrelv2.mycarpooler.error.WrongStatusMappingException

/**
 * HOLIDAY_MODE maps only when an end date is passed, and SAME_DRIVING_MODE only when isDriving is
 * passed. For example, HOLIDAY_MODE with a null date falls to the else branch and throws
 * WrongStatusMappingException holding the status and both arguments, as does any domain value not
 * listed.
 */
internal fun MyCarpoolerAvailabilityStatus.mapToAvailabilityStatus(
    carpoolerHolidayModeEndDate: LocalDateTime? = null,
    isDriving: Boolean? = null
): AvailabilityStatus = when {
    this == MyCarpoolerAvailabilityStatus.OK -> AvailabilityStatus.Ok
    this == MyCarpoolerAvailabilityStatus.HOLIDAY_MODE && carpoolerHolidayModeEndDate != null ->
        AvailabilityStatus.HolidayMode(carpoolerHolidayModeEndDate)
    this == MyCarpoolerAvailabilityStatus.SAME_DRIVING_MODE && isDriving != null ->
        AvailabilityStatus.SameDrivingMode(isDriving)
    this == MyCarpoolerAvailabilityStatus.RECEIVER_CHANGED_ADDRESSES -> AvailabilityStatus.ReceiverChangedAddresses
    this == MyCarpoolerAvailabilityStatus.SENDER_CHANGED_ADDRESSES -> AvailabilityStatus.SenderChangedAddresses
    this == MyCarpoolerAvailabilityStatus.NO_AVAILABILITIES -> AvailabilityStatus.NoAvailabilities
    else -> throw WrongStatusMappingException(
        this,
        carpoolerHolidayModeEndDate,
        isDriving
    )
}

/**
 * The when covers every subtype of the sealed class, so adding a new AvailabilityStatus subtype
 * fails to compile here until it is mapped.
 */
internal fun AvailabilityStatus.mapToMyCarpoolerAvailabilityStatus(): MyCarpoolerAvailabilityStatus =
    when (this) {
        is AvailabilityStatus.Ok -> MyCarpoolerAvailabilityStatus.OK
        is AvailabilityStatus.HolidayMode -> MyCarpoolerAvailabilityStatus.HOLIDAY_MODE
        is AvailabilityStatus.SameDrivingMode -> MyCarpoolerAvailabilityStatus.SAME_DRIVING_MODE
        is AvailabilityStatus.ReceiverChangedAddresses -> MyCarpoolerAvailabilityStatus.RECEIVER_CHANGED_ADDRESSES
        is AvailabilityStatus.SenderChangedAddresses -> MyCarpoolerAvailabilityStatus.SENDER_CHANGED_ADDRESSES
        is AvailabilityStatus.NoAvailabilities -> MyCarpoolerAvailabilityStatus.NO_AVAILABILITIES
    }
