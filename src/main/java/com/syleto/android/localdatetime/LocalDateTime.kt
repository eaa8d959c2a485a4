/*
 * Holds a calendar date and time of day, with 1-based months, as an immutable value that can be
 * compared, parcelled and converted to and from java.util types. Conversions go through
 * toCalendar, which writes the fields into a Calendar in the default time zone, and through
 * create(Calendar), which reads them back, so arithmetic such as plusMinutes is a round trip
 * through Calendar. The companion's create overloads check their input with LocalDateTimeUtil and
 * throw IllegalStateException when it is invalid, while the primary constructor checks nothing.
 * writeToParcel and Creator must keep the same field order.
 */
package com.syleto.android.localdatetime

import android.os.Parcel
import android.os.Parcelable
import com.syleto.android.localdatetime.util.LocalDateTimeUtil
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

data class LocalDateTime(val year: Int,
                         val month: Int,
                         val day: Int,
                         override val hour: Int,
                         override val minute: Int,
                         val second: Int) : Parcelable, HourMinute, Comparable<LocalDateTime> {

  override fun toDate(): Date {
    return toCalendar().time
  }

  fun toLocalDate(): LocalDate {
    return LocalDate.create(year, month, day)
  }

  fun toLocalTime(): LocalTime {
    // Only hour and minute are passed on, so the second field is not carried into the result.
    return LocalTime.create(hour, minute)
  }

  fun plusMinutes(minutes: Int): LocalDateTime {
    val calendar = toCalendar()
    // Calendar carries overflow into the higher fields, so 23:50 plus 20 minutes gives 00:10 of
    // the next day, and negative values step back.
    calendar.add(Calendar.MINUTE, minutes)
    return create(calendar)
  }

  fun minusInSeconds(other: LocalDateTime): Long {
    // Both dates are read in UTC before taking the difference
    val utc = TimeZone.getTimeZone("UTC")
    val t1 = toCalendar()
    t1.timeZone = utc
    val t2 = other.toCalendar()
    t2.timeZone = utc
    // toCalendar zeroes milliseconds, so the difference is a whole number of seconds; 10:00:00
    // minus 09:59:30 on the same day gives 30, and the result is negative when other is later.
    return TimeUnit.SECONDS.convert(t1.timeInMillis - t2.timeInMillis, TimeUnit.MILLISECONDS)
  }

  fun toCalendar(): Calendar {
    val calendar = Calendar.getInstance()
    calendar.set(Calendar.YEAR, year)
    // Calendar months run from 0 to 11, while this class uses 1 to 12.
    calendar.set(Calendar.MONTH, month - 1)
    calendar.set(Calendar.DATE, day)
    calendar.set(Calendar.HOUR_OF_DAY, hour)
    calendar.set(Calendar.MINUTE, minute)
    calendar.set(Calendar.SECOND, second)
    // Clears the milliseconds left over from getInstance, which keeps compareTo and minusInSeconds
    // at whole-second precision.
    calendar.set(Calendar.MILLISECOND, 0)
    return calendar
  }

  /**
   * The field order must match the reads in Creator.createFromParcel.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeInt(year)
    out.writeInt(month)
    out.writeInt(day)
    out.writeInt(hour)
    out.writeInt(minute)
    out.writeInt(second)
  }

  fun earliest(otherDate: LocalDateTime?): LocalDateTime {
    return if (otherDate == null) {
      this
    } else {
      // minOf returns its first argument when both are equal, so a tie gives this.
      minOf(this, otherDate)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun compareTo(other: LocalDateTime): Int {
    return toCalendar().compareTo(other.toCalendar())
  }

  class Creator : Parcelable.Creator<LocalDateTime> {

    override fun createFromParcel(parcel: Parcel): LocalDateTime {
      return LocalDateTime(parcel.readInt(),
              parcel.readInt(),
              parcel.readInt(),
              parcel.readInt(),
              parcel.readInt(),
              parcel.readInt())
    }

    override fun newArray(size: Int): Array<LocalDateTime?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<LocalDateTime> = LocalDateTime.Creator()

    @JvmStatic
    @JvmOverloads
    fun create(year: Int,
               month: Int,
               day: Int,
               hour: Int,
               minute: Int,
               second: Int = 0): LocalDateTime {
      // The date is checked before the time, and each failing check throws IllegalStateException
      // with the bad values in its message.
      if (!LocalDateTimeUtil.isValidYearMonthDay(year, month, day)) {
        throw IllegalStateException(String.format("Invalid year, month or day values %s-%s-%s", year, month, day))
      }
      if (!LocalDateTimeUtil.isValidHourMinute(hour, minute)) {
        throw IllegalStateException(String.format("Invalid hour or minute values %s:%s", hour, minute))
      }
      if (!LocalDateTimeUtil.isValidSecond(second)) {
        throw IllegalStateException(String.format("Invalid second values %s", second))
      }

      return LocalDateTime(year, month, day, hour, minute, second)
    }

    @JvmStatic
    fun create(date: LocalDate, time: LocalTime): LocalDateTime {
      return create(date.year,
              date.month,
              date.day,
              time.hour,
              time.minute,
              time.second)
    }

    @JvmStatic
    fun createNow(): LocalDateTime {
      return create(Calendar.getInstance())
    }

    @JvmStatic
    fun createToday(hour: Int, minute: Int): LocalDateTime {
      val calendar = Calendar.getInstance()
      calendar.set(Calendar.HOUR_OF_DAY, hour)
      calendar.set(Calendar.MINUTE, minute)
      // A lenient Calendar carries out-of-range input, so createToday(25, 0) gives 01:00 tomorrow
      // instead of failing validation.
      calendar.set(Calendar.SECOND, 0)
      return create(calendar)
    }

    @JvmStatic
    fun create(c: Calendar): LocalDateTime {
      // MONTH is converted back to 1-based, and milliseconds are ignored.
      return create(c.get(Calendar.YEAR),
              c.get(Calendar.MONTH) + 1,
              c.get(Calendar.DAY_OF_MONTH),
              c.get(Calendar.HOUR_OF_DAY),
              c.get(Calendar.MINUTE),
              c.get(Calendar.SECOND))
    }

    @JvmStatic
    fun create(date: Date): LocalDateTime {
      val calendar = Calendar.getInstance()
      calendar.time = date
      return create(calendar)
    }
  }
}
