package bralanex.viewmodel

import com.syleto.android.localdatetime.LocalDateTime
import java.time.OffsetDateTime
import javax.inject.Inject

/** The list's dates: a request's time as the wall-clock time it carries. */
class DateFactory @Inject constructor() {
    fun localDateTime(dateTime: OffsetDateTime): LocalDateTime =
        LocalDateTime(dateTime.year, dateTime.monthValue, dateTime.dayOfMonth, dateTime.hour, dateTime.minute, dateTime.second)
}
