/*
 * Formats dates as ISO-8601-style local timestamps with a colon in the zone offset, using the
 * device's default time zone.
 */
package com.syleto.tracktor.helper

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

open class DateFormatingHelper {

  open fun formatCurrentDate(): String {
    return formatDate(Date())
  }

  fun formatDate(date: Date): String {
    // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
    // threads; SimpleDateFormat is not thread-safe.
    val formattedDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(date)
    // Turns the trailing "+HHmm" zone offset into "+HH:mm"
    return formattedDate.replace(Regex("^(.*)(\\d{2})+(\\d{2})$"), "$1$2:$3")
  }
}
