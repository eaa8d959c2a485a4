/*
 * Builds a departure label by filling the departure_date_time string with a relative day and the
 * short time from the injected DepartureTimeFormatter.
 */
package calnevan.viewmodel

import com.syleto.squirrel.android.calnevan.R
import androidx.core.os.formatRelativeDate
import androidx.core.os.formatWeekdayName
import text.StringResource as StringTextResource
import text.TextResource
import java.time.Clock
import java.time.OffsetDateTime

class DepartureDateFormatter(
    private val clock: Clock,
    private val departureTimeFormatter: DepartureTimeFormatter
) {

    fun formatDepartureDate(departureDateTime: OffsetDateTime): TextResource {
        // toLocalDate drops the offset, so the departure's own calendar date is compared against
        // the injected clock; dates that are neither today nor tomorrow are shown by their weekday
        // name.
        return StringTextResource(
            R.string.departure_date_time,
            departureDateTime.toLocalDate().formatRelativeDate(
                currentClock = clock,
                formatterWhenNotTodayNorTomorrow = { it.formatWeekdayName }
            ),
            departureTimeFormatter.formatDepartureTime(departureDateTime)
        )
    }
}
