/*
 * Formats a LocalTime in the default locale's short localized time style, building the formatter
 * on each call.
 */
package timeformat

import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

class TimeFormatter {
    fun formatShortTime(time: LocalTime): String {
        val pattern = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
        return time.format(pattern)
    }
}
