/*
 * Groups nullable timestamps for a live window with an optional tracking interval in seconds.
 */
package app.content2

import java.time.LocalDateTime

data class NextLiveTimesContent(
    val now: LocalDateTime?,
    val startLiveTime: LocalDateTime?,
    val endLiveTime: LocalDateTime?,
    val trackingIntervalSeconds: Int?
)
