/*
 * Renders only the local time of a departure, dropping the date and offset, as a short-time string
 * wrapped in a TextResource.
 */
package calnevan.viewmodel

import androidx.core.os.formatShortTime
import text.StringResource as StringTextResource
import text.TextResource
import java.time.OffsetDateTime

class DepartureTimeFormatter {

    fun formatDepartureTime(departureDateTime: OffsetDateTime): TextResource =
        StringTextResource(
            departureDateTime.toLocalTime()
                .formatShortTime()
        )
}
