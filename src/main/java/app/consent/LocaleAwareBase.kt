package app.consent

import java.util.Locale

abstract class LocaleAwareBase(
    val languagesHelper: TranslationManager
) {
    /**
     * The locale is captured once at construction, and hasLocaleChanged compares later values
     * against it.
     */
    val locale: Locale = languagesHelper.getLocale()

    fun hasLocaleChanged(): Boolean =
        languagesHelper.getLocale() != locale
}
