/*
 * Normalizes an IBAN and groups it in blocks of four separated by spaces.
 */
package app.payment.domain

import app.payment.domain.IbanNormalizer.normalizeIban

class IbanFormatter {

    fun format(ibanValue: String): String =
        ibanValue.normalizeIban().chunked(4).joinToString(separator = " ")
}
