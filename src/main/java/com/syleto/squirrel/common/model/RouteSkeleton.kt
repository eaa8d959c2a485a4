/*
 * Declares read-only route inputs: required departure and arrival addresses, plus optional meeting
 * points and pickup and dropoff times.
 */
package com.syleto.squirrel.common.model

import com.syleto.android.localdatetime.LocalDateTime

interface RouteSkeleton {
    val departureAddress: Address
    val arrivalAddress: Address
    val pickupMeetingPoint: MeetingPoint?
    val dropoffMeetingPoint: MeetingPoint?
    val pickupOrDepartureDateTime: LocalDateTime?
    val dropoffDateTime: LocalDateTime?
}
