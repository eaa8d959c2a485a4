/*
 * Accepts city text of three or more characters; "Ay" fails, "Aix" passes.
 */
package com.syleto.squirrelpayment.kyc.model

import app.input.InputValidator

object CityValidator : InputValidator {
    override fun isValid(input: String): Boolean {
        return input.length >= 3
    }
}
