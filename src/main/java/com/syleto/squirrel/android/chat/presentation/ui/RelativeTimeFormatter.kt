/*
 * Turns a timestamp into a text resource for chat messages: a fixed now text within the current
 * minute, otherwise a format resource filled with Android's abbreviated relative span.
 */
package com.syleto.squirrel.android.chat.presentation.ui

import android.text.format.DateUtils
import app.quickstart.common.ExtraResourceIds
import text.TextResource2
import java.time.OffsetDateTime
import java.time.temporal.ChronoUnit
import resourceid.StringIds

class RelativeTimeFormatter {

    @Suppress("MagicNumber")
    fun format(offsetDateTime: OffsetDateTime): TextResource2 {
        // Read once so the span and the minute check use the same instant.
        val now = OffsetDateTime.now()
        val relativeDate = DateUtils.getRelativeTimeSpanString(
            offsetDateTime.toInstant().toEpochMilli(),
            now.toInstant().toEpochMilli(),
            0L,
            DateUtils.FORMAT_ABBREV_ALL
        ).toString()

        // Within the current minute a fixed text replaces the relative span
        return if (offsetDateTime.truncatedTo(ChronoUnit.MINUTES).isEqual(now.truncatedTo(ChronoUnit.MINUTES))) {
            // E.g. 12:03:50 against now 12:03:10 truncates both to 12:03 and gives this text;
            // 12:02:59 against 12:03:01 are two seconds apart but fall in different minutes, so
            // the relative span is used.
            TextResource2(ExtraResourceIds.relativeTimeNow)
        } else {
            TextResource2(StringIds.relativeTimeFormat, relativeDate)
        }
    }
}
