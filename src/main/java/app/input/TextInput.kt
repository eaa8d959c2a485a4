/*
 * Contract for text field state; by default, isValid runs the held validator over the current
 * text.
 */
package app.input

interface TextInput {
    val text: String
    val hasFocus: Boolean
    val validator: InputValidator

    fun isValid(): Boolean = validator.isValid(text)
}
