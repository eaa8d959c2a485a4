package iban

import app.banking.IbanCountry
import app.payment.domain.IbanNormalizer.normalizeIban
import java.math.BigInteger

/**
 * Reads an IBAN typed by the user: spaces and case are ignored; the country code must be a known
 * one, the number must have that country's length and format, and its check digits must pass the
 * ISO 13616 modulo-97 check. Gives the normalized IBAN, or null when it is not valid.
 */
object IbanParser {
    fun parseOrNull(input: String): String? {
        val iban = input.normalizeIban()
        if (iban.length < 4) return null
        val country = IbanCountry.entries.firstOrNull { it.name == iban.take(2) } ?: return null
        if (iban.length != country.length || !country.regex.matches(iban)) return null
        val rearranged = iban.drop(4) + iban.take(4)
        val digits = rearranged.map { if (it.isLetter()) (it - 'A' + 10).toString() else it.toString() }.joinToString("")
        return iban.takeIf { BigInteger(digits).mod(BigInteger.valueOf(97)) == BigInteger.ONE }
    }
}
