/*
 * Accepts a birth date typed as day/month/year only when it parses strictly and
 * DateOfBirthValidator approves it. Any exception thrown while parsing or validating counts as
 * invalid.
 */
package app.payout.balance

import app.input.InputValidator
import app.network3.BirthDateValidator as DateOfBirthValidator
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.ResolverStyle

class BirthDateValidator(
    private val dateOfBirthValidator: DateOfBirthValidator,
) : InputValidator {

    override fun isValid(input: String) = runCatching {
        dateOfBirthValidator.isValidBirthDate(parseDate(input))
    }.getOrDefault(false)

    companion object {
        // STRICT with uuuu rejects dates such as 31/02/2000 instead of adjusting them, and dd and
        // MM require two digits.
        private val formatter = DateTimeFormatter
            .ofPattern("dd/MM/uuuu")
            .withResolverStyle(ResolverStyle.STRICT)

        fun parseDate(input: String): LocalDate = LocalDate.parse(input, formatter)
    }
}
