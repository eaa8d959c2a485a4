/*
 * Name field state whose validator wraps NameValidator's isValidName; because it is declared
 * outside the constructor, it is excluded from data-class equality.
 */
package app.input

import app.network3.NameValidator

data class NameInput(
    override val text: String,
    override val hasFocus: Boolean
) : TextInput {

    override val validator: InputValidator = InputValidator(NameValidator()::isValidName)
}
