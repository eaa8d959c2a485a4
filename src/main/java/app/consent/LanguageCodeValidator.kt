package app.consent

/**
 * Checks a language code before the notice is switched to it: a bare language ("fr") or one with
 * a region ("fr-FR", "fr_FR"), as RegexPatterns.localeRegex reads them; and a country code (two
 * letters, RegexPatterns.twoLetterRegex) before it is written into the consent string.
 */
object LanguageCodeValidator {
    fun matchesFirstRule(languageCode: String?): Boolean =
        languageCode != null && RegexPatterns.localeRegex.matches(languageCode)

    fun matchesSecondRule(countryCode: String?): Boolean =
        countryCode != null && RegexPatterns.twoLetterRegex.matches(countryCode)
}
