package com.syleto.squirrel.common.model

import android.os.Parcelable

import com.syleto.android.localdatetime.LocalDateTime

/**
 * Implementations must be Parcelable. The path, zones and last location request may be absent.
 */
interface LineHolder : Parcelable {
    val dropoffMeetingPoint: MeetingPoint?

    val pickupMeetingPoint: MeetingPoint?

    fun path(): Path?

    fun arrivalAddress(): Address

    fun departureAddress(): Address

    fun departureDateTime(): LocalDateTime

    fun lastLocationRequestUuid(): String?

    fun lastLocationRequestUser(): User?

    fun departureZone(): Zone?

    fun arrivalZone(): Zone?
}
