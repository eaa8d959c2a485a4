/*
 * Treats input as valid whenever IbanParser can parse it as an IBAN.
 */
package com.syleto.squirrelpayment.payout.model

import iban.IbanParser

import app.input.InputValidator

object IbanValidator : InputValidator {
    override fun isValid(input: String) = IbanParser.parseOrNull(input) != null
}
