/*
 * A single-method interface, so a lambda or method reference can become a validator, as NameInput
 * does.
 */
package app.input

fun interface InputValidator {
    fun isValid(input: String): Boolean
}
