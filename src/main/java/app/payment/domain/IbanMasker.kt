/*
 * Normalizes an IBAN and keeps only its first and last four characters around an ellipsis.
 */
package app.payment.domain

import app.payment.domain.IbanNormalizer.normalizeIban

class IbanMasker {

    fun maskIban(ibanValue: String): String {
        val iban = ibanValue.normalizeIban()
        // The pattern needs at least nine characters; a shorter IBAN is returned normalized but
        // unmasked.
        return iban.replace("(.{4}).+(.{4})".toRegex(), "$1 … $2")
    }
}
