/*
 * Accepts a birth date only if it lies between 120 and 18 years before the injected clock's
 * current day, both ends inclusive.
 */
package app.network3

import java.time.Clock
import java.time.LocalDate

class BirthDateValidator(private val clock: Clock) {

    fun isValidBirthDate(dateOfBirth: LocalDate): Boolean =
        dateOfBirth in validBirthDateRange

    val validBirthDateRange : ClosedRange<LocalDate>
        get() {
            // Rebuilt on each read, so the window follows the clock.
            val currentDate = LocalDate.now(clock)
            val oldestAllowedBirthDate = currentDate.minusYears(120)
            val youngestAllowedBirthDate = currentDate.minusYears(18)
            return oldestAllowedBirthDate..youngestAllowedBirthDate
        }

    companion object

}
