/*
 * Converts ISO offset timestamps, legacy Dates and epoch-second durations to OffsetDateTime. Dates
 * use the system zone unless one is given, and durations are cut to whole seconds and placed at
 * UTC.
 */
package app.network3

import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Date

import kotlin.time.Duration

internal fun String.parseOffsetDateTime(): OffsetDateTime =
    OffsetDateTime.parse(this, DateTimeFormatter.ISO_OFFSET_DATE_TIME)

internal fun Date.toOffsetDateTime(
    zoneId: ZoneId = ZoneId.systemDefault()
): OffsetDateTime = this.toInstant().atZone(zoneId).toOffsetDateTime()

internal fun Duration.epochSecondsToOffsetDateTime(): OffsetDateTime =
    OffsetDateTime.ofInstant(Instant.ofEpochSecond(inWholeSeconds), ZoneOffset.UTC)
