/*
 * Turns java.time dates, times and offset date-times into display text, either plain strings from
 * locale-aware formatters or TextResource2 values that carry a resource id plus format arguments.
 * Dates equal to today or tomorrow map to dedicated resource ids, and other dates fall through to
 * a weekday format or a caller-supplied one. Offset date-times on the current date show only the
 * time; others show weekday, day, month and time.
 */
package androidx.core.os

import text.TextResource2
import app.quickstart.common.ExtraResourceIds
import java.time.Clock
import java.time.LocalDate
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.format.TextStyle
import java.util.Locale

fun LocalTime.formatShortTime(): String = format(
    DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
)

fun LocalDate.formatRelativeDate(
    currentClock: Clock,
    formatterWhenNotTodayNorTomorrow: (LocalDate) -> String
): TextResource2 {
    // Both dates come from currentClock, so a fixed clock makes the today/tomorrow choice
    // repeatable in tests.
    val today =LocalDate.now(currentClock)
    val tomorrow = LocalDate.now(currentClock).plusDays(1)
    return when (this) {
        today ->TextResource2(ExtraResourceIds.today)
        tomorrow ->TextResource2(ExtraResourceIds.tomorrow)
        else ->TextResource2(formatterWhenNotTodayNorTomorrow(this))
    }
}

/**
 * Unlike formatRelativeDate, this uses the system clock and returns either a resource id or a
 * plain String, so callers must check the type.
 */
fun LocalDate.formatDayLabel(): Any {
    val today = LocalDate.now()
    val tomorrow = today.plusDays(1)

    return when (this) {
        today -> ExtraResourceIds.today
        tomorrow -> ExtraResourceIds.tomorrow
        else -> this.formatWeekdayDayMonth()
    }
}

fun LocalDate.formatDayMonth(): String =
    format(DateTimeFormatter.ofPattern("d MMMM", Locale.getDefault()))

fun LocalDate.formatDayMonthYear(): String =
    format(DateTimeFormatter.ofPattern("d MMMM yyyy", Locale.getDefault()))

/**
 * Weekday and month use short localized names, with the weekday's first character uppercased, and
 * all four values become arguments of weekdayDateTimeFormat in that order.
 */
private fun OffsetDateTime.formatWeekdayDateTime(): TextResource2 {
    val weekday = this.dayOfWeek
        .getDisplayName(TextStyle.SHORT, Locale.getDefault())
        .replaceFirstChar { it.uppercaseChar() }

    val day = this.dayOfMonth
    val month = this.month.getDisplayName(TextStyle.SHORT, Locale.getDefault())
    val time = this.format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT))

   return TextResource2(ExtraResourceIds.weekdayDateTimeFormat, weekday, day, month, time)
}

fun OffsetDateTime.formatDateTime(): TextResource2 = when {
    isToday() -> formatTimeOnly()
    else -> formatWeekdayDateTime()
}

private  fun OffsetDateTime.formatTimeOnly(): TextResource2 {
    return TextResource2(
        ExtraResourceIds.todayAtTime,
        this.format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT))
    )
}

/**
 * Compares calendar dates only: this value's date at its own offset against the current date in
 * the system default zone.
 */
private  fun OffsetDateTime.isToday(): Boolean = this.toLocalDate() == OffsetDateTime.now().toLocalDate()
private fun LocalDate.formatWeekdayDayMonth(): String =
    format(DateTimeFormatter.ofPattern("EEEE d MMMM", Locale.getDefault()))

val LocalDate.formatWeekdayName get() :String = dayOfWeek.getDisplayName(TextStyle.FULL, Locale.getDefault())
