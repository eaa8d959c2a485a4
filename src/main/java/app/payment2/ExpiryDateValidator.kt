/*
 * Accepts an expiry written as MM/yy only if it falls between three months before the clock's
 * current month and thirty years after it.
 */
package app.payment2

import java.time.Clock
import java.time.YearMonth
import java.time.format.DateTimeFormatter

class ExpiryDateValidator(private val clock: Clock) {

    companion object

    fun isValidExpiryDate(cardExpiryDate: String): Boolean {
        val expiryDate = parseExpiry(cardExpiryDate) ?: return false
        val currentDate = YearMonth.now(clock)
        return isWithinValidRange(expiryDate, currentDate)
    }

    private fun parseExpiry(cardExpiryDate: String): YearMonth? = runCatching {
        // Text that doesn't match MM/yy makes parse throw, which becomes null and so false.
        YearMonth.parse(cardExpiryDate, DateTimeFormatter.ofPattern("MM/yy"))
    }.getOrNull()

    private fun isWithinValidRange(expiry: YearMonth, currentDate: YearMonth): Boolean {
        val earliestDate = currentDate.minusMonths(3)
        val latestDate = currentDate.plusYears(30)
        // Both ends are inclusive.
        return expiry <= latestDate && expiry >= earliestDate
    }

}
