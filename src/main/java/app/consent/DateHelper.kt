/*
 * Formats and parses dates and durations for the consent screens. A duration in seconds is split
 * into 365-day years, 30-day months, days, hours, minutes and seconds. The largest nonzero unit is
 * kept with at most one smaller unit, and each count becomes text through TranslationManager keys
 * such as "day_singular" or "day_plural", joined by the "composed_duration" template. The current
 * time comes from the calendar field when it is set, else from a fresh Calendar. ISO dates use UTC
 * and HTTP dates use GMT.
 */
package app.consent

import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal object DateHelper {
    private var calendar: Calendar? = null

    /**
     * Units are chosen by the size of the remainder after whole years. Example: 90061 s gives 0
     * years, 0 months, 1 day, 1 hour, 1 minute and 1 second, so the days branch runs and shows "1
     * day" plus "1 hour", dropping the minute.
     */
    private fun buildDurationText(languagesHelper: TranslationManager, durationInSeconds: Long): String {
        val year = 60 * 60 * 24 * 365L
        val month = 60 * 60 * 24 * 30L
        val day = 60 * 60 * 24
        val hour = 60 * 60
        val minute = 60
        val numberOfYears = (durationInSeconds / year).toInt()
        val remainingSeconds = (durationInSeconds % year).toInt()
        // An exact multiple of 365 days is shown as whole years only.
        if (remainingSeconds == 0 && numberOfYears > 0) {
            return joinUnits(languagesHelper, numberOfYears.toLong(), "year", 0, null, 0, null)
        }
        // More than twelve 30-day months left: round up to the next year
        if (remainingSeconds > 30 * day * 12) {
            return joinUnits(languagesHelper, numberOfYears.toLong() + 1, "year", 0, null, 0, null)
        }
        // The remainder is at most 360 days here, so this is 0 to 12. It is exactly 12 only at 360
        // days, which also rounds up to the next year.
        var numberOfMonths = (remainingSeconds % year / month)
        if (numberOfMonths == 12L) {
            return joinUnits(languagesHelper, numberOfYears.toLong() + 1, "year", 0, null, 0, null)
        }
        val numberOfDays = (remainingSeconds % month / day)
        // Once there are years, days are the finest unit considered.
        if (numberOfYears > 0) {
            return joinUnits(languagesHelper, numberOfYears.toLong(), "year", numberOfMonths, "month", numberOfDays, "day")
        }
        val numberOfHours = (remainingSeconds % day / hour).toLong()
        if (numberOfMonths > 0) {
            return joinUnits(languagesHelper, numberOfMonths, "month", numberOfDays, "day", numberOfHours, "hour")
        }
        val numberOfMinutes = (remainingSeconds % hour / minute).toLong()
        if (numberOfDays > 0) {
            return joinUnits(languagesHelper, numberOfDays, "day", numberOfHours, "hour", numberOfMinutes, "minute")
        }
        val numberOfSeconds = (remainingSeconds % minute).toLong()
        if (numberOfHours > 0) {
            return joinUnits(languagesHelper, numberOfHours, "hour", numberOfMinutes, "minute", numberOfSeconds, "second")
        }
        if (numberOfMinutes > 0) {
            return joinUnits(languagesHelper, numberOfMinutes, "minute", numberOfSeconds, "second", 0, null)
        }
        return formatUnitCount(languagesHelper, numberOfSeconds, "second")
    }

    /**
     * Joins the bigger unit with the first nonzero smaller unit. When smallerUnit1 is zero,
     * smallerUnit2 is used instead, so 3 days 0 hours 5 minutes shows days and minutes.
     */
    private fun joinUnits(
        languagesHelper: TranslationManager,
        biggerUnitCount: Long,
        biggerUnitKey: String?,
        smallerUnit1Count: Long,
        smallerUnit1Key: String?,
        smallerUnit2Count: Long,
        smallerUnit2Key: String?
    ): String {
        val singleUnits = formatUnitCount(languagesHelper, biggerUnitCount, biggerUnitKey)
        return if (smallerUnit1Count > 0) {
            joinTwoUnits(languagesHelper, singleUnits, formatUnitCount(languagesHelper, smallerUnit1Count, smallerUnit1Key))
        } else if (smallerUnit2Count > 0) {
            joinTwoUnits(languagesHelper, singleUnits, formatUnitCount(languagesHelper, smallerUnit2Count, smallerUnit2Key))
        } else {
            singleUnits
        }
    }

    /**
     * Fills the {unit1} and {unit2} placeholders of the "composed_duration" translation.
     */
    private fun joinTwoUnits(languagesHelper: TranslationManager, unit1Label: String, unit2Label: String): String {
        val texts = mapOf("{unit1}" to unit1Label, "{unit2}" to unit2Label)
        return languagesHelper.getText("composed_duration", CaseMode.NONE, texts)
    }

    /**
     * Counts whole elapsed 24-hour periods, truncated toward zero, so a future date gives zero or
     * a negative number.
     */
    fun daysSince(date: Date): Int {
        return ((nowMillis() - date.time) / (24 * 3600 * 1000)).toInt()
    }

    /**
     * The English locale keeps weekday and month names fixed whatever the device language is.
     */
    fun formatHttpDate(timeInMs: Long): String {
        val dateFormat = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.ENGLISH)
        dateFormat.timeZone = TimeZone.getTimeZone("GMT")
        return "${dateFormat.format(timeInMs)} GMT"
    }

    /**
     * With no unitKey, the count is taken as seconds and expanded into full duration text.
     * Otherwise a count of 1 uses "<unitKey>_singular", and any other count, zero included, uses
     * "<unitKey>_plural" with {nb} filled in. formatBigNumber adds locale digit grouping to that
     * number.
     */
    fun formatUnitCount(languagesHelper: TranslationManager, unitCount: Long, unitKey: String? = null, formatBigNumber: Boolean = false): String {
        if (unitKey == null) {
            return buildDurationText(languagesHelper, unitCount)
        } else if (unitCount == 1L) {
            val translationKey = "${unitKey}_singular"
            return languagesHelper.getText(translationKey)
        } else {
            val unitCountText = if (formatBigNumber) {
                NumberFormat.getNumberInstance(Locale(languagesHelper.getLocaleCode())).format(unitCount)
            } else {
                unitCount.toString()
            }
            val translationKey = "${unitKey}_plural"
            val texts = mapOf("{nb}" to unitCountText)
            return languagesHelper.getText(translationKey, CaseMode.NONE, texts)
        }
    }

    fun getNow(): Date {
        return (calendar ?: Calendar.getInstance()).time
    }

    /**
     * Returns null both for null input and for text that doesn't match the pattern. The trailing Z
     * is matched literally and the time is read as UTC.
     */
    fun parseIsoDate(date: String?): Date? {
        if (date != null) {
            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
            dateFormat.timeZone = TimeZone.getTimeZone("UTC")
            try {
                return dateFormat.parse(date)
            } catch (e: ParseException) {
                return null
            }
        }
        return null
    }

    fun secondsSince(date: Date): Int {
        return ((nowMillis() - date.time) / 1000).toInt()
    }

    fun nowMillis(): Long {
        return (calendar ?: Calendar.getInstance()).timeInMillis
    }

    /**
     * A duration of a minute or more also shows its total seconds in parentheses. For example, 90
     * s gives the composed minute-and-seconds text followed by the plural "second" text for 90.
     */
    fun formatDuration(languagesHelper: TranslationManager, durationInSeconds: Long): String {
        var text = formatUnitCount(languagesHelper, durationInSeconds)

        return if (durationInSeconds < 60) {
            text
        } else {
            "$text (${formatUnitCount(languagesHelper, durationInSeconds, "second", true)})"
        }
    }

    /**
     * Each call returns a new instance, because SimpleDateFormat isn't thread-safe and must not be
     * shared.
     */
    fun isoDateFormat(): SimpleDateFormat {
        val isoDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
        isoDateFormat.timeZone = TimeZone.getTimeZone("UTC")
        return isoDateFormat
    }

    /**
     * A null date counts as not in the past.
     */
    fun isInPast(date: Date?): Boolean {
        return date != null && date.time < nowMillis()
    }

    fun formatIsoDate(date: Date?): String? {
        if (date == null) {
            return null
        }

        val isoDateFormat = isoDateFormat()
        return isoDateFormat.format(date)
    }
}
