package com.syleto.squirrelpayment.kyc.model

import app.input.InputValidator
import app.input.TextInput

/**
 * A [TextInput] implementation used for editing the zip code
 */
data class ZipCodeInput(
    override val text: String,
    override val hasFocus: Boolean
) : TextInput {
    /**
     * Every instance shares the single ZipCodeValidator object, so validation rules never differ.
     */
    override val validator: InputValidator
        get() = ZipCodeValidator
}
