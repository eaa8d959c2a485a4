/*
 * Immutable record of one trip request: who asked, the pick-up time and whether they drive. Data
 * class equality compares every field.
 */
package com.syleto.squirrelv2.domain.triprequest

import com.syleto.android.localdatetime.LocalDateTime

data class EnhancedSearchRequestEntity(
        val tripRequestId: String,
        val userUuid: String,
        val passengerWalkingDuration: Long?,
        val driverDetourDuration: Long?,
        val firstName: String,
        val pickUpTime: LocalDateTime,
        val photoUrl: String,
        val isDriving: Boolean,
        val isIdentityVerified: Boolean,
        val bbRating: Double?,
        val companyName: String?,
        val isTelbeLor: Boolean,
        val isFirstTripRequest: Boolean
)
