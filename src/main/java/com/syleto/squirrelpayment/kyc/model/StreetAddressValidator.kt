/*
 * Accepts street text of ten or more characters; "1 rue Main" (10) passes.
 */
package com.syleto.squirrelpayment.kyc.model

import app.input.InputValidator

object StreetAddressValidator : InputValidator {
    override fun isValid(input: String): Boolean {
        return input.length >= 10
    }
}
