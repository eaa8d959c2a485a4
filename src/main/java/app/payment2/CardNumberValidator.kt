/*
 * Checks a typed card number: whitespace is stripped, then the rest must be all digits, of allowed
 * length and pass the Luhn checksum, and each check runs only if the one before it passed.
 */
package app.payment2

class CardNumberValidator {

    companion object {

        private const val MIN_LENGTH = 12
        private const val MAX_LENGTH = 20
    }

    fun isValidCardNumber(cardNumber: String): Boolean {

        // Removes every whitespace character, so grouped input such as "1234 5678" is checked as
        // one run of digits.
        val sanitized = cardNumber.replace("\\s".toRegex(), "")

        return isValidCardNumberCandidate(
            candidate = sanitized
        )
    }

    private fun isValidCardNumberCandidate(candidate: String): Boolean {
        // The digit check comes first, so digitToInt in the Luhn step never sees a non-digit; an
        // empty string passes the digit check but fails the length check.
        return isDigitsOnly(candidate) && hasValidCardLength(candidate) && passesLuhnCheck(candidate)
    }

    private fun isDigitsOnly(candidate: String): Boolean {
        return candidate.all(Char::isDigit)
    }

    private fun hasValidCardLength(candidate: String): Boolean {
        // The upper end is exclusive, so 12 to 19 characters pass and 20 fails.
        return candidate.length in MIN_LENGTH..<MAX_LENGTH
    }

    private fun passesLuhnCheck(cardNumber: String): Boolean {

        val digits = cardNumber
            .map { it.digitToInt() }
            .reversed()

        // From the rightmost digit, every second digit is doubled and reduced by 9 when over 9;
        // for "18" that gives 8 + 2 = 10, which passes.
        val sum = digits
            .mapIndexed { index, digit ->
                if (index % 2 == 1) {
                    (digit * 2).let { doubled ->
                        if (doubled > 9) doubled - 9 else doubled
                    }
                } else {
                    digit
                }
            }
            .sum()

        return sum % 10 == 0
    }
}
