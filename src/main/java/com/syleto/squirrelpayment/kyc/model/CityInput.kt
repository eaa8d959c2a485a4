/*
 * City field state validated by CityValidator, which needs at least three characters.
 */
package com.syleto.squirrelpayment.kyc.model

import app.input.InputValidator
import app.input.TextInput

data class CityInput(
    override val text: String,
    override val hasFocus: Boolean
) : TextInput {
    override val validator: InputValidator
        get() = CityValidator
}
