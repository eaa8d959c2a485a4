package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Maps a pair of values to a debounce period.
 */
object DebounceDelayMapper {

    /**
     * Transforms a given pair to an appropriate debounce period. When the second value is blank,
     * there is no delay; otherwise the debounce period is 250 milliseconds.
     *
     * @param value the pair whose second value is checked.
     * @return the debounce delay.
     */
    fun toDelayMillis(value: Pair<String, String>): Duration {
        val (_, query) = value
        // Only the second component decides the delay. A blank or whitespace-only query gives
        // zero, e.g. ("x", " ") -> 0 ms and ("x", "par") -> 250 ms.
        val delayPeriod = if (query.isBlank()) 0 else 250
        return delayPeriod.toDuration(DurationUnit.MILLISECONDS)
    }
}
