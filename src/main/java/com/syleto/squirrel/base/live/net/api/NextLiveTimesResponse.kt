/*
 * Gson payload describing live tracking timing: the current datetime, the tracking start and end
 * datetimes, and the interval in seconds, each nullable.
 */
package com.syleto.squirrel.base.live.net.api

import com.google.gson.annotations.Expose as AlerterHandler
import com.syleto.android.localdatetime.LocalDateTime

data class NextLiveTimesResponse(
    @field:AlerterHandler
    val currentDatetime: LocalDateTime?,
    @field:AlerterHandler
    val trackingStartDatetime: LocalDateTime?,
    @field:AlerterHandler
    val trackingEndDatetime: LocalDateTime?,
    @field:AlerterHandler
    val trackingIntervalSeconds: Int?,
)
