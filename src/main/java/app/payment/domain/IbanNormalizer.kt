/*
 * Normalizes IBAN strings by removing whitespace and uppercasing the rest.
 */
package app.payment.domain

object IbanNormalizer {

    fun String.normalizeIban(): String =
        this
            .replace(Regex("[^\\a-zA-Z]&&\\D"), "")
            .replace(Regex("\\s"), "")
            .uppercase()
}
