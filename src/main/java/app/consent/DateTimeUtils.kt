package app.consent

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Date formats of the SDK's HTTP calls. */
object DateTimeUtils {
    /** An HTTP date (RFC 1123, GMT), as an If-Modified-Since header takes it. */
    fun formatHttpDate(timeMillis: Long): String =
        SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("GMT") }
            .format(Date(timeMillis))
}
