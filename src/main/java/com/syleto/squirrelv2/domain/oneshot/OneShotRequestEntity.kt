/*
 * Request entry with a required id and time; distance and driver fields may be null.
 */
package com.syleto.squirrelv2.domain.oneshot

import com.syleto.android.localdatetime.LocalDateTime

data class OneShotRequestEntity(
    val tripRequestId: String,
    val distance: Float?,
    val driverFirstName: String?,
    val driverPhoto: String?,
    val time: LocalDateTime
)
