/*
 * Joins a departure's date with a chosen time and checks that the result is not before now.
 */
package planning.interactor

import java.time.Clock
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.OffsetDateTime

class DepartureTimeChecker(
    private val clock: Clock
) {
    fun isDepartureNotInPast(currentDepartureDateTime: OffsetDateTime, selectedTime: LocalTime): Boolean {
        val now = LocalDateTime.ofInstant(clock.instant(), clock.zone)
        // The offset is dropped, so both sides are compared as local times in the clock's zone.
        val selectedDateTime = currentDepartureDateTime.toLocalDate().atTime(selectedTime)
        return selectedDateTime >= now
    }
}
