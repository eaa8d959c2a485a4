package com.syleto.squirrel.common.model

import android.os.Parcelable

import com.syleto.android.localdatetime.LocalDateTime

/**
 * Implementations must be Parcelable. Only the meeting points are nullable; the other accessors
 * return non-null values.
 */
interface LineHolder : Parcelable {
    val dropoffMeetingPoint: MeetingPoint?

    val pickupMeetingPoint: MeetingPoint?

    fun path(): Path

    fun arrivalAddress(): Address

    fun departureAddress(): Address

    fun departureDateTime(): LocalDateTime

    fun lastLocationRequestUuid(): String

    fun lastLocationRequestUser(): User

    fun departureZone(): Zone

    fun arrivalZone(): Zone
}
