/*
 * Checks that one shared util from PhoneNumberUtilProvider drives the validator, the formatter and
 * the country-code lookup. A number typed in national form must validate and convert to E.164,
 * international and national form. Short, empty, non-numeric or unknown-region input must come
 * back as the Invalid or Error result values rather than as an exception.
 */
package phone.number

import org.junit.Assert.assertEquals
import org.junit.Test

/** The number tools the sign-in and contact screens share, on the library's metadata. */
class PhoneNumberToolsTest {
    private val util = PhoneNumberUtilProvider.getPhoneNumberUtil()

    @Test
    fun aTypedFrenchNumberIsValidAndFormattedEachWay() {
        assertEquals(PhoneNumberValidator.ValidationResult.Valid, PhoneNumberValidator(util).isValidNumber("FR", "06 12 34 56 78"))
        val formatter = PhoneNumberFormatter(util)
        assertEquals(PhoneNumberFormatter.FormatResult.Success("+33612345678"), formatter.formatE164("FR", "06 12 34 56 78"))
        // Each formatter call takes the region plus the raw text, so the same number converts
        // whether it was typed nationally or already carries its +33 prefix.
        assertEquals(PhoneNumberFormatter.FormatResult.Success("+33 6 12 34 56 78"), formatter.formatInternational("FR", "0612345678"))
        assertEquals(PhoneNumberFormatter.FormatResult.Success("06 12 34 56 78"), formatter.formatNational("FR", "+33612345678"))
        assertEquals(CountryCodeLookup.CountryCodeResult.Success(33), CountryCodeLookup(util).lookupCountryCode("FR"))
    }

    @Test
    fun shortTextOrUnknownRegionAreRefused() {
        assertEquals(PhoneNumberValidator.ValidationResult.Invalid, PhoneNumberValidator(util).isValidNumber("FR", "0612"))
        assertEquals(PhoneNumberValidator.ValidationResult.Invalid, PhoneNumberValidator(util).isValidNumber("FR", ""))
        assertEquals(PhoneNumberFormatter.FormatResult.Error, PhoneNumberFormatter(util).formatE164("FR", "not a number"))
        // A region code the metadata does not know gives Error instead of a numeric calling code.
        assertEquals(CountryCodeLookup.CountryCodeResult.Error, CountryCodeLookup(util).lookupCountryCode("ZZ"))
    }
}
