/*
 * Converts between the library's date and time value types and text. It writes ISO 8601 strings,
 * formats device-aware display strings through Android's DateUtils and DateFormat, parses ISO 8601
 * input, builds localized weekday names and computes ages. Parsing moves one ParsePosition through
 * the string: parseDateTime reads the date with parseDate, skips a 'T', then hands the same
 * position to parseTime. Any IndexOutOfBoundsException or IllegalArgumentException is rethrown as
 * a ParseException carrying the index reached. Weekday names live in static arrays shared by every
 * caller, built lazily and rebuilt when the default locale no longer matches the one they were
 * built for.
 */
package com.syleto.android.localdatetime.util;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;

import com.syleto.android.localdatetime.DayOfWeek;
import com.syleto.android.localdatetime.HourMinute;
import com.syleto.android.localdatetime.LocalDate;
import com.syleto.android.localdatetime.LocalDateTime;
import com.syleto.android.localdatetime.LocalTime;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class CalendarUtil {
    private static final String WEEKDAY_FORMAT_SHORT = "ccccc";
    private static final String WEEKDAY_FORMAT_MEDIUM = "EEE";
    private static final String WEEKDAY_FORMAT_LONG = "EEEE";
    /**
     * Sizes the weekday arrays and is the modulus used to wrap weekday indexes.
     */
    public static final int DAYS_IN_A_WEEK = DayOfWeek.values().length;

    private static final String UTC_ID = "UTC";
    private static final TimeZone TIMEZONE_UTC = TimeZone.getTimeZone(UTC_ID);
    private static final TimeZone TIMEZONE_Z = TIMEZONE_UTC;

    /**
     * Locale the cached weekday arrays were built for; set only after all three arrays are filled.
     */
    private static Locale localeUsedForWeekdays;
    /**
     * Each weekday array is null until the first weekday getter runs; index i then holds the name
     * of the day i days after the fixed reference day used when building.
     */
    private static String[] shortWeekdays = null;
    private static String[] mediumWeekdays = null;
    private static String[] longWeekdays = null;

    public static String formatISO8601Date(LocalDate date) {
        // The Date is read through a calendar in the default time zone, so the fields come out as
        // they would appear on the device.
        return formatISO8601Date(date.toDate());
    }

    public static String formatISO8601Time(HourMinute time) {
        // Uses the default time zone and no milliseconds, so the result ends in 'Z' or a ±hh:mm
        // offset.
        return formatISO8601Time(time.toDate(), false, TimeZone.getDefault());
    }

    public static String formatTime(Context context, @NonNull HourMinute time) {
        return formatTime(context, time.toDate());
    }

    public static LocalDate parseDate(String date) throws ParseException {
        return parseDate(date, new ParsePosition(0));
    }

    public static LocalTime parseTime(String time) throws ParseException {
        return parseTime(time, new ParsePosition(0));
    }

    /**
     * Formats the given Date to an ISO 8601 string representation. The format
     * used is yyyy-MM-dd.
     *
     * @param date Date to be represented as a ISO 8601 string.
     * @return ISO 8601 string representation of the date argument.
     */
    private static String formatISO8601Date(Date date) {
        // Locale.US keeps the calendar Gregorian whatever the user's locale; the zone is the
        // default one.
        Calendar calendar = new GregorianCalendar(Locale.US);
        calendar.setTime(date);

        // estimate capacity of buffer as close as we can (yyyy-MM-dd)
        StringBuilder formatted = new StringBuilder(10);
        // date
        int year = calendar.get(Calendar.YEAR);
        // padInt only adds zeros and never truncates, so year 987 becomes "0987" and a five-digit
        // year is written in full.
        padInt(formatted, year, 4);
        formatted.append('-');
        // Calendar.MONTH is zero-based, so one is added to get 1 to 12.
        padInt(formatted, calendar.get(Calendar.MONTH) + 1, 2);
        formatted.append('-');
        padInt(formatted, calendar.get(Calendar.DAY_OF_MONTH), 2);
        return formatted.toString();
    }

    /**
     * Formats the given Date to an ISO 8601 string representation. The format
     * used is HH:mm:ss.SSSZ, or HH:mm:ssZ if 'millis' is false.
     *
     * @param date   Date to be represented as a ISO 8601 string.
     * @param millis set if millis should be included.
     * @param tz     Time zone to format in.
     * @return ISO 8601 string representation of the date argument.
     */
    private static String formatISO8601Time(Date date, boolean millis, TimeZone tz) {
        Calendar calendar = new GregorianCalendar(tz, Locale.US);
        calendar.setTime(date);

        // estimate capacity of buffer as close as we can (HH:mm:ss.SSSZ)
        int capacity = millis ? 4 : 0;
        // Only a capacity estimate: one char for 'Z' or six for "+hh:mm". It uses the raw offset,
        // and the StringBuilder grows if daylight saving makes the real suffix longer.
        int offset = tz.getRawOffset() == 0 ? 1 : 6;
        StringBuilder formatted = new StringBuilder(8 + capacity + offset);
        // Time
        padInt(formatted, calendar.get(Calendar.HOUR_OF_DAY), 2);
        formatted.append(':');
        padInt(formatted, calendar.get(Calendar.MINUTE), 2);
        formatted.append(':');
        padInt(formatted, calendar.get(Calendar.SECOND), 2);
        if (millis) {
            formatted.append('.');
            padInt(formatted, calendar.get(Calendar.MILLISECOND), 3);
        }
        // Time zone
        int offsetMillis = tz.getOffset(calendar.getTimeInMillis());
        // getOffset at this instant includes daylight saving; only an offset of exactly zero
        // prints 'Z'.
        if (offsetMillis != 0) {
            // Worked example: -19800000 ms gives -330 minutes, sign '-', hours abs(-330/60)=5,
            // minutes abs(-330%60)=30, so "-05:30". Taking abs after the division works because
            // Java division truncates toward zero.
            int offsetMinutes = offsetMillis / 60000;
            char sign = offsetMillis < 0 ? '-' : '+';
            int offsetHours = Math.abs(offsetMinutes / 60);
            offsetMinutes = Math.abs(offsetMinutes % 60);
            formatted.append(sign);
            padInt(formatted, offsetHours, 2);
            formatted.append(':');
            padInt(formatted, offsetMinutes, 2);
        } else {
            formatted.append('Z');
        }
        return formatted.toString();
    }

    public static String formatTime(Context context, Date time) {
        // Follows the device locale and its 12/24-hour setting.
        return DateUtils.formatDateTime(context, time.getTime(), DateUtils.FORMAT_SHOW_TIME);
    }

    private static LocalDate parseDate(String date, ParsePosition pos) throws ParseException {
        try {
            int offset = pos.getIndex();
            // `offset += 4` inside the call passes the old offset as the start and the new one as
            // the end, advancing offset. Fields are fixed width and the dashes are optional, so
            // "20200102" and "2020-01-02" both parse.
            int year = parseInt(date, offset, offset += 4);
            if (checkOffset(date, offset, '-')) {
                offset += 1;
            }
            int month = parseInt(date, offset, offset += 2);
            if (checkOffset(date, offset, '-')) {
                offset += 1;
            }
            int day = parseInt(date, offset, offset += 2);
            // set the position for when the string represents more that just date
            pos.setIndex(offset);

            // An IllegalArgumentException thrown here is caught below and becomes a
            // ParseException.
            return LocalDate.create(year, month, day);
        } catch (IndexOutOfBoundsException | IllegalArgumentException e) {
            // NumberFormatException from parseInt is an IllegalArgumentException, so it is caught
            // too. pos is only advanced on success, so the error offset is the index the date
            // started at.
            throw wrapParsingException(e, date, pos);
        }
    }

    /**
     * Parses a time string according to a subset of the ISO 8601.
     * The parsed time is returned as an equivalent {@link LocalTime}.
     */
    private static LocalTime parseTime(String time, ParsePosition pos) throws ParseException {
        try {
            int offset = pos.getIndex();
            // extract hours, minutes
            int hour = parseInt(time, offset, offset += 2);
            // The colon is optional: "0930" and "09:30" both give hour 9 and minute 30.
            if (checkOffset(time, offset, ':')) {
                offset += 1;
            }
            int minute = parseInt(time, offset, offset += 2);
            if (checkOffset(time, offset, ':')) {
                offset += 1;
            }

            // seconds and milliseconds are validated but not kept
            if (time.length() > offset) {
                // Seconds are read only when the next char is not a zone designator, so "09:30Z"
                // goes straight to the zone.
                char nextChar = time.charAt(offset);
                if (nextChar != 'Z' && nextChar != '+' && nextChar != '-') {
                    // Seconds must be exactly two digits; the value is checked and then dropped.
                    parseInt(time, offset, offset += 2);
                    if (checkOffset(time, offset, '.')) {
                        offset += 1;
                        // The digit search starts one past offset. For "09:30:15.123456Z" only
                        // "123" is parsed, and offset then jumps to the 'Z', skipping the extra
                        // digits.
                        int endOffset = indexOfNonDigit(time, offset + 1); // assume at least one digit
                        int parseEndOffset = Math.min(endOffset, offset + 3); // parse up to 3 digits
                        parseInt(time, offset, parseEndOffset);
                        offset = endOffset;
                    }
                }
            }

            // extract time zone
            if (time.length() > offset) {
                char timezoneChar = time.charAt(offset);
                if (timezoneChar == 'Z') {
                    offset += 1;
                } else if (timezoneChar == '+' || timezoneChar == '-') {
                    // The zone takes the whole rest of the string, so nothing may follow it and
                    // offset ends at the string's length.
                    String timezoneIndicator = time.substring(offset);
                    offset += timezoneIndicator.length();
                    // "+0000" and "+00:00" need no further check
                    if (!"+0000".equals(timezoneIndicator) && !"+00:00".equals(timezoneIndicator)) {
                        // The zone is checked by resolving it, not parsed. For "+0530",
                        // getTimeZone normalises "GMT+0530" to "GMT+05:30", which matches once
                        // colons are removed. An unrecognised ID resolves to "GMT", fails both
                        // comparisons and throws. The offset value itself is not kept.
                        String timezoneOffset = "GMT" + timezoneIndicator;
                        TimeZone timezone = TimeZone.getTimeZone(timezoneOffset);
                        String act = timezone.getID();
                        if (!act.equals(timezoneOffset) && !act.replace(":", "").equals(timezoneOffset)) {
                            throw new IndexOutOfBoundsException("Mismatching time zone indicator: " + timezoneOffset + " given, resolves to " + timezone.getID());
                        }
                    }
                } else {
                    // Any other character after the time is rejected and reported as a
                    // ParseException by the catch.
                    throw new IndexOutOfBoundsException("Invalid time zone indicator '" + timezoneChar + "'");
                }
            }
            // set the position for when the string represents more that just time
            pos.setIndex(offset);

            // Only hour and minute reach the LocalTime; seconds, fraction and zone are dropped.
            return LocalTime.create(hour, minute);
        } catch (IndexOutOfBoundsException | IllegalArgumentException e) {
            throw wrapParsingException(e, time, pos);
        }
    }

    private static boolean checkOffset(String value, int offset, char expected) {
        // The length check comes first, so probing one past the end returns false instead of
        // throwing.
        return (offset < value.length()) && (value.charAt(offset) == expected);
    }

    public static String formatDate(Context context, LocalDate date) {
        // FORMAT_SHOW_YEAR keeps the year even for dates in the current year.
        return DateUtils.formatDateTime(context, date.toDate().getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
    }

    public static String formatHourOnlyAmPmTime(Context context, Date time) {
        // On 24-hour devices this is the full device time format, with minutes.
        if (DateFormat.is24HourFormat(context)) {
            return formatTime(context, time);
        } else {
            Locale locale = Locale.getDefault();
            String hours = new SimpleDateFormat("h", locale).format(time);
            // Keeps only the first letter of the lowercased am/pm marker, so 3 PM in an English
            // locale gives "3p".
            String amPm = new SimpleDateFormat("a", locale).format(time).toLowerCase(locale).charAt(0) + "";
            return String.format("%s%s", hours, amPm);
        }
    }

    /**
     * Formats the given LocalDateTime to an ISO 8601 string representation. The format
     * used is yyyy-MM-dd'T'HH:mm:ss followed by the time zone offset.
     *
     * @param dateTime LocalDateTime to be represented as a ISO 8601 string.
     * @return ISO 8601 string representation of the date argument.
     */
    public static String formatISO8601DateTime(LocalDateTime dateTime) {
        return String.format("%sT%s", formatISO8601Date(dateTime.toLocalDate()), formatISO8601Time(dateTime));
    }

    public static String formatTimeWithoutAmPm(Context context, Date time) {
        if (DateFormat.is24HourFormat(context)) {
            return formatTime(context, time);
        } else {
            // "hh" pads to two digits and omits the marker, so 3:05 PM gives "03:05".
            return new SimpleDateFormat("hh:mm", Locale.getDefault()).format(time);
        }
    }

    private static void generateShortAndLongWeekdaysIfNeeded() {
        // The medium array is not checked here, but it is always built alongside the other two.
        if (shortWeekdays != null && longWeekdays != null && !localeHasChanged()) {
            return;
        }
        Locale defaultLocale = Locale.getDefault();
        // "ccccc" is ICU's narrow standalone weekday, which java.text.SimpleDateFormat does not
        // provide, so this formatter comes from android.icu.
        android.icu.text.DateFormat shortWeekdayFormat = new android.icu.text.SimpleDateFormat(WEEKDAY_FORMAT_SHORT, defaultLocale);
        java.text.DateFormat mediumWeekdayFormat = new SimpleDateFormat(WEEKDAY_FORMAT_MEDIUM, defaultLocale);
        java.text.DateFormat longWeekdayFormat = new SimpleDateFormat(WEEKDAY_FORMAT_LONG, defaultLocale);
        shortWeekdays = new String[DAYS_IN_A_WEEK];
        mediumWeekdays = new String[DAYS_IN_A_WEEK];
        longWeekdays = new String[DAYS_IN_A_WEEK];

        // The month argument is zero-based; the start is midnight, default zone, on a fixed
        // reference day.
        long initialTimeInMillis = new GregorianCalendar(2014, 6, 20).getTimeInMillis();

        for (int i = 0; i < DAYS_IN_A_WEEK; i++) {
            long timeInMillis = initialTimeInMillis + i * DateUtils.DAY_IN_MILLIS;
            shortWeekdays[i] = shortWeekdayFormat.format(new Date(timeInMillis));
            mediumWeekdays[i] = mediumWeekdayFormat.format(new Date(timeInMillis));
            longWeekdays[i] = longWeekdayFormat.format(new Date(timeInMillis));
        }
        // Recorded last, so a failed build does not count as done for this locale.
        localeUsedForWeekdays = Locale.getDefault();
    }

    public static int getAge(Date birthDate) {
        // Both calendars use the default zone, and today includes the current time.
        Calendar today = Calendar.getInstance();
        Calendar birthDateCalendar = Calendar.getInstance();
        birthDateCalendar.setTime(birthDate);

        if (birthDateCalendar.after(today)) {
            throw new IllegalArgumentException("Can't be born in the future");
        }

        // Starts from the year difference and subtracts one below. It does so when the birth month
        // is later than today's, when it is the same month and the birth day of month is later, or
        // when the birth day of year is more than three days past today's.
        int age = today.get(Calendar.YEAR) - birthDateCalendar.get(Calendar.YEAR);

        if ((birthDateCalendar.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR) > 3) || (birthDateCalendar.get(Calendar.MONTH) > today.get(Calendar.MONTH))) {
            age -= 1;
        } else if ((birthDateCalendar.get(Calendar.MONTH) == today.get(Calendar.MONTH)) && (birthDateCalendar.get(Calendar.DAY_OF_MONTH) > today.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }

        return age;
    }

    public static DayOfWeek getFirstDayOfWeek() {
        Calendar calendar = Calendar.getInstance();
        // The first day of the week comes from the default locale's calendar.
        return DayOfWeek.from(calendar.getFirstDayOfWeek());
    }

    public static String getLongWeekday(int position, DayOfWeek firstDayOfWeek) {
        generateShortAndLongWeekdaysIfNeeded();
        // Maps a display position to an array index. With a first day whose calendar constant is
        // 2, position 0 gives index 1 and position 6 gives (6+1)%7 = 0.
        int weekdayIndex = (position + firstDayOfWeek.getCalendarConstant() - 1) % DAYS_IN_A_WEEK;
        return longWeekdays[weekdayIndex];
    }

    public static String getMediumWeekday(int position, DayOfWeek firstDayOfWeek) {
        generateShortAndLongWeekdaysIfNeeded();
        int weekdayIndex = (position + firstDayOfWeek.getCalendarConstant() - 1) % DAYS_IN_A_WEEK;
        return mediumWeekdays[weekdayIndex];
    }

    public static String getShortWeekday(int position, DayOfWeek firstDayOfWeek) {
        generateShortAndLongWeekdaysIfNeeded();
        int weekdayIndex = (position + firstDayOfWeek.getCalendarConstant() - 1) % DAYS_IN_A_WEEK;
        return shortWeekdays[weekdayIndex];
    }

    /**
     * @return The index of the first character in the string that is not a digit,
     * starting at {@code offset}.
     */
    private static int indexOfNonDigit(String string, int offset) {
        // Returns the string length when every remaining char is a digit.
        for (int i = offset; i < string.length(); i++) {
            char c = string.charAt(i);
            if (c < '0' || c > '9') {
                return i;
            }
        }
        return string.length();
    }

    public static boolean isToday(Calendar checkedDate) {
        return DateUtils.isToday(checkedDate.getTimeInMillis());
    }

    private static boolean localeHasChanged() {
        // getDefault never returns null, so this also returns true before the first build.
        return !Locale.getDefault().equals(localeUsedForWeekdays);
    }

    private static void padInt(StringBuilder buffer, int value, int length) {
        String strValue = Integer.toString(value);
        for (int i = length - strValue.length(); i > 0; i--) {
            buffer.append('0');
        }
        buffer.append(strValue);
    }

    public static LocalDateTime parseDateTime(@NonNull String dateTime) throws ParseException {
        // An empty string fails here with NullPointerException rather than ParseException.
        if (dateTime.isEmpty()) {
            throw new NullPointerException("date cannot be empty");
        }
        ParsePosition pos = new ParsePosition(0);
        try {
            LocalDate localDate = parseDate(dateTime, pos);
            LocalTime localTime;
            // Without a 'T' time part, the current hour and minute of the device clock are used.
            if (checkOffset(dateTime, pos.getIndex(), 'T')) {
                pos.setIndex(pos.getIndex() + 1);
                localTime = parseTime(dateTime, pos);
            } else {
                Calendar calendar = Calendar.getInstance();
                localTime = LocalTime.create(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
            }
            // The seconds come from the LocalTime built by parseTime, which receives only hour and
            // minute.
            return LocalDateTime.create(localDate.getYear(), localDate.getMonth(), localDate.getDay(), localTime.getHour(),
                    localTime.getMinute(), localTime.getSecond());
        } catch (IndexOutOfBoundsException | IllegalArgumentException e) {
            throw wrapParsingException(e, dateTime, pos);
        }
    }

    private static int parseInt(String value, int beginIndex, int endIndex) throws NumberFormatException {
        // Out-of-range bounds become NumberFormatException, which the parsers catch as
        // IllegalArgumentException.
        if (beginIndex < 0 || endIndex > value.length() || beginIndex > endIndex) {
            throw new NumberFormatException(value);
        }
        // use same logic as in Integer.parseInt() but less generic we're not supporting negative values
        int i = beginIndex;
        int result = 0;
        int digit;
        // Accumulates the value negatively, as Integer.parseInt does: "42" goes -4, then -42, and
        // returns 42. An empty range returns 0. Character.digit also accepts non-ASCII Unicode
        // digits.
        if (i < endIndex) {
            digit = Character.digit(value.charAt(i++), 10);
            if (digit < 0) {
                throw new NumberFormatException("Invalid number: " + value.substring(beginIndex, endIndex));
            }
            result = -digit;
        }
        while (i < endIndex) {
            digit = Character.digit(value.charAt(i++), 10);
            if (digit < 0) {
                throw new NumberFormatException("Invalid number: " + value.substring(beginIndex, endIndex));
            }
            result *= 10;
            result -= digit;
        }
        return -result;
    }

    public static Date toDate(int hour, int minute) {
        // Keeps today's date in the default zone and zeroes seconds and milliseconds.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * @return formatted string according to ISO 8601 yyyy-MM-dd'T'HH:mm:ssz ex: 2015-07-09T09:31:15+00:00
     */
    public static String toISO8601DateTimeString(Date date) {
        // In UTC the 'z' pattern prints a zone name, which toISO8601String turns into an offset.
        return toISO8601String(date, "yyyy-MM-dd'T'HH:mm:ssz", TIMEZONE_UTC);
    }

    private static String toISO8601String(Date date, String format, TimeZone timeZone) {
        // Output simple format
        java.text.DateFormat outputFormat = new SimpleDateFormat(format, Locale.US);
        outputFormat.setTimeZone(timeZone);
        String formatted = outputFormat.format(date);
        // Replace the zone name with an explicit "+00:00" offset
        String UIFormatted = formatted.replaceAll(UTC_ID, "+00:00");
        // Either zone name the formatter may print is replaced, so the result always ends in
        // "+00:00" for UTC.
        return UIFormatted.replaceAll("GMT", "+00:00");
    }

    private static ParseException wrapParsingException(Throwable cause, String date, ParsePosition pos) {
        ParseException parseException;
        // A null input string appears as "null" in the message.
        String dateFormatted = (date == null) ? null : '"' + date + '"';
        String cause_message = cause.getMessage();
        if (cause_message == null || cause_message.isEmpty()) {
            // Messageless causes show their class name, for example
            // "(java.lang.NumberFormatException)".
            cause_message = "(" + cause.getClass().getName() + ')';
        }
        parseException = new ParseException("Failed to parse date " + dateFormatted + ": " + cause_message,
                pos.getIndex());
        parseException.initCause(cause);
        return parseException;
    }
}
