/*
 * Fixed country field: its text is always "FR", it always reports focus, and it uses
 * AlwaysValidValidator.
 */
package com.syleto.squirrelpayment.kyc.model

import app.input.AlwaysValidValidator
import app.input.InputValidator
import app.input.TextInput

object CountryInput: TextInput {
    override val text: String
        get() = "FR"
    override val hasFocus: Boolean
        get() = true
    override val validator: InputValidator
        get() = AlwaysValidValidator
}
