/*
 * Singleton validator that accepts any string, including an empty one.
 */
package app.input

internal object AlwaysValidValidator : InputValidator {
    override fun isValid(input: String): Boolean = true
}
