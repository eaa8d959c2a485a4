package calnevan.viewmodel

import common.resources.StringTextResource
import common.resources.TextResource
import common.time.formatShortTime
import java.time.OffsetDateTime

class DepartureTimeFormatter {

    /**
     * Shows the wall-clock time at the value's own offset, without converting to the device zone.
     */
    fun formatDepartureTime(departureDateTime: OffsetDateTime): TextResource =
        StringTextResource(
            departureDateTime.toLocalTime()
                .formatShortTime()
        )
}
