/*
 * Text field state whose validator is supplied by the caller and checked through
 * TextInput.isValid.
 */
package app.input

import android.content.Context

data class BirthdayInput(
    private val context: Context,
    override val text: String,
    override val hasFocus: Boolean,
    override val validator: InputValidator
) : TextInput
