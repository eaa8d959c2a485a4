/*
 * A trip is either fixed to one date and time or has no schedule.
 */
package app.trip.display

import com.syleto.android.localdatetime.LocalDateTime

sealed class TripTiming {
    data class OneShot(val dateTime: LocalDateTime) : TripTiming()

    object Unscheduled : TripTiming()
}
