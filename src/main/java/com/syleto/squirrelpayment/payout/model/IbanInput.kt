/*
 * Text input that holds an IBAN and checks itself with IbanValidator.isValid.
 */
package com.syleto.squirrelpayment.payout.model

import app.input.InputValidator
import app.input.TextInput

data class IbanInput(
    override val text: String,
    override val hasFocus: Boolean
) : TextInput {
    /**
     * Because it is declared in the body, equals, hashCode and copy ignore it.
     */
    override val validator: InputValidator = InputValidator(IbanValidator::isValid)
}
