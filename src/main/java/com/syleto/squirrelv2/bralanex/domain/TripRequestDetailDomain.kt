package com.syleto.squirrelv2.bralanex.domain

import com.syleto.android.localdatetime.LocalDateTime

/**
 * Domain data class containing trip request details for "New Request" screen purpose.
 *
 * @param lanriNoUuid the [LanriNo] uuid reference
 * @param tripRequestUuid the [TripRequest] uuid reference
 * @param pickupDateTime the pickup date time
 * @param formattedPrice the formatted price amount
 * @param driverPhoto the driver photo url
 * @param passengerPhoto the passenger photo url
 * @param driverName the driver firstname
 * @param passengerName the passenger firstname
 * @param distance the distance to pickup
 * @param isSeen tell if the request was displayed or not
 * @param isTelbeLor tell if the driver is super or not
 * @param isIdentityVerified tell if the driver identity is verified or not
 * @param otherRequests the other requests related to this trip instance
 */
data class TripRequestDetailDomain(
        val lanriNoUuid: String,
        val tripRequestUuid: String,
        val pickupDateTime: LocalDateTime,
        val formattedPrice: String,
        val driverPhoto: String?,
        val passengerPhoto: String?,
        val driverName: String,
        val passengerName: String,
        val distance: Float?,
        val isSeen: Boolean,
        val isTelbeLor: Boolean,
        val isIdentityVerified: Boolean,
        val otherRequests: List<TripRequestDetailDomain>? = null
)
