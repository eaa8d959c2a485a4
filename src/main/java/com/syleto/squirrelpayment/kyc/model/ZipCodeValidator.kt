package com.syleto.squirrelpayment.kyc.model

import app.input.InputValidator

/**
 * [InputValidator] used to validate zip codes
 */
object ZipCodeValidator : InputValidator {
    override fun isValid(input: String): Boolean {
        // Surrounding whitespace is ignored; any four or five characters pass, not only digits.
        return input.trim().length in 4..5
    }
}
