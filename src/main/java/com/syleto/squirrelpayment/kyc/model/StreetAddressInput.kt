/*
 * Street field state validated by StreetAddressValidator, which requires at least ten characters
 * of text.
 */
package com.syleto.squirrelpayment.kyc.model

import app.input.InputValidator
import app.input.TextInput

data class StreetAddressInput(
    override val text: String,
    override val hasFocus: Boolean
) : TextInput {
    override val validator: InputValidator
        get() = StreetAddressValidator
}
