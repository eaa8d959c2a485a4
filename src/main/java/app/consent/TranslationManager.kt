package app.consent

import io.didomi.sdk.DidomiInitializeParameters
import io.didomi.sdk.Log
import java.util.Locale

/**
 * Helper that translates a message code into a text to display.
 */
internal open class TranslationManager(
    private val configurationRepository: ConfigurationRepository,
    private val resourcesHelper: ResourceProvider,
    initializeParameters: DidomiInitializeParameters,
) {
    // Texts used in the SDK, built by merging the distributed texts (preferences and notice)
    // with the texts from the configuration.
    // The key is the text code (i.e. "notice.content.notice").
    // The value is a dictionary organized by language code, which contains the translation for each language.
    private lateinit var consolidatedTexts: Map<String, Map<String, String>?>

    private lateinit var distributedTexts: Map<String, Map<String, String>?>
    private lateinit var textsConfiguration: Map<String, Map<String, String>?>
    private lateinit var macros: Map<String, String>

    // Selected language code
    open lateinit var selectedLanguageCode: String

    private val defaultLanguage by lazy { configurationRepository.appConfig.languages.defaultLanguage }

    private val regionCodes = configurationRepository.loadedMasterConfig.languages.regionCodes

    private val fallbackRegionCodes = configurationRepository.loadedMasterConfig.languages.fallbackRegionCodes

    private val enabledLanguages by lazy {
        val regionalLanguages = toRegionalLanguages(configurationRepository.appConfig.languages.enabled)
        val availableLanguages = configurationRepository.loadedMasterConfig.languages.available
        regionalLanguages
            .filter {
                LocaleHelper.containsLocale(availableLanguages, it)
            }
            .toSet()
    }

    open var locale: Locale = Locale.getDefault()
        protected set

    /**
     * Property initializers run in declaration order, so regionCodes and fallbackRegionCodes are
     * set before this block. withRegion reads them through enabledLanguages, so the block must
     * stay below them.
     */
    init {
        selectLanguage()
        loadTexts()

        val queryLanguageCode = initializeParameters.languageCode

        // Select language based on query info
        if (queryLanguageCode != null) {
            // This overrides the automatic choice and reloads the texts for the requested
            // language.
            changeLanguage(queryLanguageCode)
        }
    }

    private fun loadTexts() {
        distributedTexts = buildPreferenceTexts()
        textsConfiguration = configurationRepository.appConfig.texts

        // Configured texts replace distributed ones by key. The whole per-language map is
        // replaced, not merged language by language.
        consolidatedTexts = distributedTexts.toMutableMap()
            .apply { putAll(textsConfiguration) }
        macros = buildNoticeMacros()
    }

    private fun selectLanguage() {

        // The default language is checked against the enabled languages in their regional form.
        val success = LocaleHelper.containsLocale(enabledLanguages, defaultLanguage)

        val bestLocale = LocaleHelper.findBestLocale(
            enabledLanguages,
            regionCodes,
            fallbackRegionCodes,
            Locale.getDefault(),
        ).orEmpty()

        // Precedence is the best match for the device locale, then the app default if enabled,
        // then the first enabled language in configuration order (toSet keeps insertion order),
        // then the master default.
        when {
            LanguageCodeValidator.matchesFirstRule(bestLocale) -> setLanguage(bestLocale)
            success -> setLanguage(defaultLanguage)
            enabledLanguages.isNotEmpty() -> setLanguage(enabledLanguages.first())
            else -> setLanguage(configurationRepository.loadedMasterConfig.languages.defaultLanguage)
        }
    }

    private fun setLanguage(languageCode: String) {
        locale = LocaleHelper.toLocale(languageCode)
        selectedLanguageCode = languageCode
    }

    /**
     * enabledLanguages and defaultLanguage are lazy and computed once, so a reload re-picks the
     * language and texts from them without re-reading those two values.
     */
    open fun reload() {
        selectLanguage()
        loadTexts()
    }

    /**
     * Indicate whether the selected language is a regional language.
     * @return true if the selected language is a regional language. False otherwise.
     */
    open fun isRegionalLanguageEnabled(): Boolean {
        val language = LocaleHelper.extractLanguage(getLocaleCode())
        // For example, locale code "fr-CA" with regionCodes["fr"] = "CA" is regional.
        return getLocaleCode() == "$language-${regionCodes[language]}"
    }

    /**
     * Returns a regional language id based on the base language.
     * @param language The base language
     * @return The regional language id
     */
    open fun withRegion(language: String): String {
        // For example, "pt" with regionCodes["pt"] = "BR" gives "pt-BR". A missing or empty region
        // keeps "pt".
        val regionCode = regionCodes[language]
        return if (regionCode.isNullOrEmpty()) {
            language
        } else {
            "$language-$regionCode"
        }
    }

    /**
     * Get the translated content
     * @param key Code used in the SDK (i.e. "notice.content.notice").
     * @param transform String case (as is, upper or lower) to apply on the final output
     * @param additionalMacros Optional additional macros to apply
     * @return Translation of the key
     */
    open fun getText(
        key: String,
        transform: CaseMode = CaseMode.NONE,
        additionalMacros: Map<String, String>? = null,
    ): String {
        // 1) check regional language of selected locale
        applyMacros(
            getConsolidatedTexts(key)?.get(getLocaleCode()),
            mergeMacros(additionalMacros),
            transform,
        )?.let {
            // A blank translation counts as missing and falls through to the next source.
            if (it.isNotBlank()) {
                return it
            }
        }

        // 2) check default language of region
        if (isRegionalLanguageEnabled()) {
            applyMacros(
                getConsolidatedTexts(key)?.get(LocaleHelper.extractLanguage(getLocaleCode())),
                mergeMacros(additionalMacros),
                transform,
            )?.let {
                if (it.isNotBlank()) {
                    return it
                }
            }
        }

        // 3) check default language
        applyMacros(
            getConsolidatedTexts(key)?.get(defaultLanguage),
            mergeMacros(additionalMacros),
            transform,
        )?.let {
            if (it.isNotBlank()) {
                return it
            }
        }

        // 4) check in local resources
        val fromContentHelper = translateKey(key, transform, additionalMacros, getLocaleCode())
        if (fromContentHelper.isNotBlank() && fromContentHelper != key) {
            return fromContentHelper
        }
        val fromDefaultLang = translateKey(key, transform, additionalMacros, defaultLanguage)
        if (fromDefaultLang.isNotBlank()) {
            return fromDefaultLang
        }

        // The key itself is the last resort, so callers always get a non-empty string for a
        // non-empty key.
        return key
    }

    /**
     * Translate a resource key into a translated string.
     * @param key The resource key
     * @param transform String case (as is, upper or lower) to apply to the final output
     * @param language The language to translate to.
     *
     * @return The translated string
     */
    open fun translateKey(
        key: String?,
        transform: CaseMode = CaseMode.NONE,
        additionalMacros: Map<String, String>? = null,
        language: String = getLocaleCode(),
    ): String {
        return if (key.isNullOrBlank()) {
            ""
        } else {
            resourcesHelper.getLocalizedString(key, language)?.let {
                applyMacros(
                    it,
                    mergeMacros(additionalMacros),
                    transform,
                )
            } ?: key
        }
    }

    /**
     * Apply some macros and format the string depending on the mode
     * @param contentBeforeMacros String to apply the macros to
     * @param macros Macros to apply to the string
     * @param transform Formatting mode
     * @return The text after applying macros and format
     */
    private fun applyMacros(
        contentBeforeMacros: String?,
        macros: Map<String, String>,
        transform: CaseMode,
    ): String? {
        // Null lets getText try the next source. A blank text becomes "" and skips the macros.
        if (contentBeforeMacros == null) return null
        if (contentBeforeMacros.isBlank()) return ""

        // Macros with blank values are skipped, leaving their placeholder in the text. The
        // %-prefixed form is replaced first; otherwise the bare replacement would leave a stray
        // "%". For example, "%{websiteName}" with name "Shop" gives "Shop".
        val contentAfterMacros = macros.filter { it.value.isNotBlank() }.entries
            .fold(contentBeforeMacros) { currentString, (macro, macroValue) ->
                currentString
                    .replace("%$macro", macroValue) // also replace macros prefixed with %
                    .replace(macro, macroValue)
            }
        // Case is changed with the selected locale's rules.
        return contentAfterMacros.transformCase(transform, locale)
    }

    /**
     * Find the custom text for the selected language code
     * @param customContent Custom content
     * @return The custom content text or null
     */
    private fun findCustomText(customContent: Map<String, String>?): String? {
        // The exact selected code is tried first. The base language is tried only when the
        // selected locale is regional.
        return customContent?.get(selectedLanguageCode)
            ?: getCustomTextFallback(customContent)
    }

    /**
     * Find the custom text for the language of the locale
     * @param customContent Custom content
     * @return The custom content text or null
     */
    private fun getCustomTextFallback(customContent: Map<String, String>?): String? {
        // 2) check default language of region
        return if (isRegionalLanguageEnabled()) {
            customContent?.get(LocaleHelper.extractLanguage(getLocaleCode()))
        } else {
            // no fallback
            null
        }
    }

    /**
     * Translate custom content
     * @param customContent Custom content
     * @param transform String case (as is, upper or lower) to apply to the final output
     * @return The custom content translation. Empty if unknown
     */
    open fun translateCustom(
        customContent: Map<String, String>?,
        transform: CaseMode = CaseMode.NONE,
    ): String {
        // Unlike translateCustomWithDefault, no macros are applied here. A missing entry gives "".
        return findCustomText(customContent)?.transformCase(transform, locale).orEmpty()
    }

    /**
     * Translate custom content
     * @param customContent Custom content
     * @param key Content mapping key. Used if no match is found in customContent.
     * @param transform String case (as is, upper or lower) to apply to the final output
     * @return The custom content translation. Empty if unknown
     */
    open fun translateCustomWithDefault(
        customContent: Map<String, String>?,
        key: String,
        transform: CaseMode = CaseMode.NONE,
    ): String {
        // Only the common macros are applied. Only a null custom text falls back to the key; a
        // blank one yields "".
        return applyMacros(findCustomText(customContent), macros, transform)
            ?: translateKey(key, transform)
    }

    private fun buildPreferenceTexts(): Map<String, Map<String, String>> {
        val texts = mutableMapOf<String, Map<String, String>>()

        // Add preference texts
        val preferenceTexts = configurationRepository.appConfig.preferences.content

        // Preference values are forced non-null with orEmpty, so a missing one is stored as "" and
        // getText treats it as missing.
        texts.putAll(
            mapOf(
                "preferences.content.agreeToAll" to preferenceTexts.agreeToAll.orEmpty(),
                "preferences.content.disagreeToAll" to preferenceTexts.disagreeToAll.orEmpty(),
                "preferences.content.save" to preferenceTexts.save.orEmpty(),
                "preferences.content.text" to preferenceTexts.text.orEmpty(),
                "preferences.content.title" to preferenceTexts.title.orEmpty(),
                "preferences.content.textVendors" to preferenceTexts.textVendors.orEmpty(),
                "preferences.content.subTextVendors" to preferenceTexts.subTextVendors.orEmpty(),
            ),
        )

        // Add notice texts
        val noticeTexts = configurationRepository.appConfig.notice.content

        texts.putAll(
            mapOf(
                "notice.content.notice" to noticeTexts.notice,
                "notice.content.dismiss" to noticeTexts.dismiss,
                "notice.content.learnMore" to noticeTexts.learnMore,
            ),
        )

        return texts
    }

    open fun toRegionalLanguages(languages: Set<String>): Set<String> {
        return languages.map { language -> withRegion(language) }.toSet()
    }

    /**
     * Merge the common macros and the additional ones provided at call time.
     */
    private fun mergeMacros(additionalMacros: Map<String, String>?): Map<String, String> {
        return macros.toMutableMap().apply {
            if (additionalMacros?.isNotEmpty() == true) {
                // Call-time macros override common ones that have the same key.
                putAll(additionalMacros)
            }
        }
    }

    /**
     * Build the list of macros for the notice
     */

    private fun buildNoticeMacros(): Map<String, String> {
        val notice = configurationRepository.appConfig.app

        // The quoted key includes its quotes, so "\"{website_name}\"" is replaced along with the
        // quotes. A bare {website_name} is left untouched.
        return mapOf(
            "{privacyPolicyURL}" to notice.privacyPolicyURL,
            "{websiteName}" to notice.name,
            "\"{website_name}\"" to notice.name,
        )
    }

    open fun getConsolidatedTexts(key: String): Map<String, String>? {
        return consolidatedTexts[key]
    }

    /**
     * Change the language of the SDK.
     * @param languageCode Code of a language
     * @return the outcome of the call
     */
    open fun changeLanguage(languageCode: String): ValidationResult {
        // Codes in the wrong format are rejected before any lookup, and the current language stays
        // unchanged.
        return if (!LanguageCodeValidator.matchesFirstRule(languageCode)) {
            Log.e("Error, language '$languageCode' doesn't fit the requested format")

            ValidationResult.InvalidCode
        } else {
            val bestLocale = LocaleHelper.findBestLocale(
                enabledLanguages,
                defaultCountries = configurationRepository.loadedMasterConfig.languages.regionCodes,
                noticeLanguageDefaults = configurationRepository.loadedMasterConfig.languages.fallbackRegionCodes,
                LocaleHelper.toLocale(languageCode),
            ).orEmpty()

            if (!LanguageCodeValidator.matchesFirstRule(bestLocale)) {
                Log.e("Error, language '$languageCode' is not supported or not enabled.")
                ValidationResult.NotEnabled
            } else {
                // If applying the language or loading its texts throws, reload restores the
                // automatic choice. The language requested earlier through the parameters is then
                // lost.
                try {
                    setLanguage(bestLocale)
                    loadTexts()
                    ValidationResult.Success
                } catch (e: Exception) {
                    Log.e("Error, language '$bestLocale' is not supported.")
                    // Reset the translate language
                    reload()
                    ValidationResult.NotEnabled
                }
            }
        }
    }

    /**
     * Indicate the current language of the SDK.
     * @return The current language
     */

    open fun getLocaleCode(): String {
        return locale.toLanguageTag()
    }
}
