/*
 * Picks which of a notice's language tags best fits the device locale, and converts and compares
 * locale strings. findBestLocale tries a fixed priority order through localesMatch and
 * containsLocale. Those two treat tags as equal when they match ignoring case, either as given or
 * after separatorRegex matches become hyphens.
 */
package app.consent

import java.util.Locale

object LocaleHelper {
    fun findBestLocale(
        noticeLanguages: Set<String>?,
        defaultCountries: Map<String, String>?,
        noticeLanguageDefaults: Map<String, String>?,
        systemLocale: Locale?,
    ): String? {
        val systemLanguage = systemLocale?.language
        // Both lookups use the bare system language, such as "fr" for a fr-CA locale; each stays
        // null when the locale or its map is missing.
        val defaultCountry = systemLanguage?.let { language -> defaultCountries?.get(language) }
        val defaultLocale = systemLanguage?.let { language -> noticeLanguageDefaults?.get(language) }

        if (!noticeLanguages.isNullOrEmpty() && systemLocale != null) {
            // 1. Try to match with the current system's language and country
            val systemLocaleTag = systemLocale.toLanguageTag()
            noticeLanguages.forEach { noticeLanguage ->
                if (localesMatch(noticeLanguage, systemLocaleTag)) {
                    return noticeLanguage
                }
            }

            // 2. Try to match with the system's language + the default country for that language
            if (!defaultCountries.isNullOrEmpty() && !defaultCountry.isNullOrBlank() &&
                containsLocale(noticeLanguages, "$systemLanguage-$defaultCountry")
            ) {
                // Returns the tag built here, not the notice's own spelling of it; for example,
                // system fr-BE with fr mapped to FR yields "fr-FR" if any notice tag matches it.
                return "$systemLanguage-$defaultCountry"
            }

            // 3. Try to match with the default notice language configured for that language
            if (!defaultLocale.isNullOrBlank() && containsLocale(noticeLanguages, defaultLocale)) {
                return defaultLocale
            }

            // 4. Fallback to the first notice language matching the system's language
            findMatchingLocale(noticeLanguages, systemLocale.language)?.let { return it }
        }

        // 5. No match found
        return null
    }

    fun toLocale(locale: String?): Locale {
        if (!LanguageCodeValidator.matchesFirstRule(locale)) {
            return Locale.getDefault()
        }

        // The validator call gives no smart cast, so the string is cast explicitly before use.
        locale as String
        return if (RegexPatterns.separatorRegex.containsMatchIn(locale)) {
            val parts = RegexPatterns.separatorRegex.split(locale)
            // Only the first two parts are used. English case rules keep the language lowercase
            // and the country uppercase whatever the device locale is.
            Locale(parts[0].lowercase(Locale.ENGLISH), parts[1].uppercase(Locale.ENGLISH))
        } else {
            Locale(locale)
        }
    }

    fun localesMatch(locale1: String?, locale2: String?): Boolean {
        if (locale1.isNullOrBlank() || locale2.isNullOrBlank()) {
            return false
        }

        if (locale1.equals(locale2, ignoreCase = true)) {
            return true
        }

        return RegexPatterns.separatorRegex.replace(locale1, "-").equals(
            RegexPatterns.separatorRegex.replace(locale2, "-"),
            ignoreCase = true,
        )
    }

    fun containsLocale(locales: Set<String>?, locale: String?): Boolean {
        if (locales.isNullOrEmpty() || locale.isNullOrBlank()) return false

        return locales.any { localesMatch(it, locale) }
    }

    fun extractLanguage(locale: String): String {
        // Splits only on a hyphen, unlike the other helpers, and returns the whole string when it
        // has no hyphen.
        return locale.split("-")[0]
    }

    private fun findMatchingLocale(locales: Set<String>, locale: String): String? {
        // Each whole notice tag is compared with just the language part, so a bare "fr" entry
        // matches but "fr-FR" does not.
        return locales.firstOrNull {
            it.equals(RegexPatterns.separatorRegex.split(locale).first(), ignoreCase = true)
        }
    }
}
