/*
 * Captures the helper's locale at construction so later locale changes can be detected.
 */
package app.consent

import java.util.Locale

internal abstract class LocaleAwareBase(
    val languagesHelper: TranslationManager
) {
    val locale: Locale = languagesHelper.locale

    fun hasLocaleChanged(): Boolean =
        languagesHelper.locale != locale
}
