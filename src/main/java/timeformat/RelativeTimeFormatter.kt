/*
 * Turns a duration into a localized DateUtils phrase for a moment that far before the injected
 * clock's current instant. The two methods differ only in the smallest unit they report, minutes
 * or weeks.
 */
package timeformat

import android.text.format.DateUtils
import java.time.Clock
import kotlin.time.Duration

class RelativeTimeFormatter(private val clock: Clock) {

    fun formatRelativeMinutes(duration: Duration): String {
        val nowMillis = clock.instant().toEpochMilli()
        // A negative duration places the moment in the future.
        val past      = nowMillis - duration.inWholeMilliseconds

        return DateUtils.getRelativeTimeSpanString(
            past,
            nowMillis,
            DateUtils.MINUTE_IN_MILLIS,
        ).toString()
    }

    fun formatRelativeWeeks(duration: Duration): String {
        val currentTime = clock.instant().toEpochMilli()
        val before = currentTime - duration.inWholeMilliseconds

        return DateUtils.getRelativeTimeSpanString(
            before,
            currentTime,
            DateUtils.WEEK_IN_MILLIS
        ).toString()
    }
}
