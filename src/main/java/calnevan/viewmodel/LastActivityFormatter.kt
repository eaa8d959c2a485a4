/*
 * Turns an elapsed duration into a last-activity label, choosing between a fixed long-ago text, a
 * weeks phrase, or a minutes phrase.
 */
package calnevan.viewmodel

import com.syleto.squirrel.android.calnevan.R
import text.StringResource as StringTextResource
import text.TextResource
import timeformat.RelativeTimeFormatter
import kotlin.time.Duration
import kotlin.time.Duration.Companion.days

class LastActivityFormatter(private val durationFormatter: RelativeTimeFormatter) {

    /**
     * Checks run largest first: over 31 days gives the fixed text, 7 to 31 days inclusive uses
     * weeks, anything shorter, including zero, uses minutes; for example, 10 days takes the weeks
     * branch.
     */
    fun formatLastActivity(lastActivityDelta: Duration): TextResource = when {
        lastActivityDelta > 31.days -> StringTextResource(R.string.last_activity_long_ago)
        lastActivityDelta >= 7.days -> StringTextResource(
            R.string.last_activity_ago,
            durationFormatter.formatRelativeWeeks(lastActivityDelta).lowercase()
        )
        else -> StringTextResource(
            R.string.last_activity_ago,
            durationFormatter.formatRelativeMinutes(lastActivityDelta).lowercase()
        )
    }
}
