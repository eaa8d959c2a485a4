package calnevan.viewmodel

import com.syleto.squirrel.android.calnevan.R
import common.resources.StringTextResource
import common.resources.TextResource
import common.time.formatRelativeDate
import common.time.getFullWeekday
import java.time.Clock
import java.time.OffsetDateTime

class DepartureDateFormatter(
    private val clock: Clock,
    private val departureTimeFormatter: DepartureTimeFormatter
) {

    /**
     * The date is relative to today as read from the injected clock, and the time reuses
     * DepartureTimeFormatter so both share one format.
     */
    fun formatDepartureDate(departureDateTime: OffsetDateTime): TextResource {
        return StringTextResource(
            R.string.departure_date_time,
            formatRelativeDate(
                from = departureDateTime.toLocalDate(),
                today = clock,
                formatWeekdayName = ::getFullWeekday
            ),
            departureTimeFormatter.formatDepartureTime(departureDateTime)
        )
    }
}
