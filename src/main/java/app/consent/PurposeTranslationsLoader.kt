/*
 * Fills translations with the purpose, special purpose, legitimate-interest purpose and feature
 * texts for the selected language. English comes straight from the IAB config with no file access.
 * Any other language is fetched through the remote file cache, with an asset fallback, and parsed
 * with Gson. A missing or unparsable file is logged and rethrown as an Exception, and translations
 * then keeps its previous value.
 */
package app.consent

import com.google.gson.Gson
import io.didomi.sdk.Log

internal class PurposeTranslationsLoader(
    private val remoteFilesHelper: RemoteFileCache,
    private val contextHelper: ContextHelper,
    private val languagesHelper: TranslationManager,
    private val configurationRepository: ConfigurationRepository,
) {
    var translations: PurposesTranslations? = null
        private set

    private val gson = Gson()

    fun loadTranslations() {

        val language = languagesHelper.selectedLanguageCode

        if (language == "en") {
            val iabConfig = configurationRepository.iabConfig
            translations = PurposesTranslations(
                iabConfig.getLegitimateInterestPurposes(),
                iabConfig.getPurposes(),
                iabConfig.getSpecialPurposes(),
                iabConfig.getFeatures(),
            )
            return
        }

        // For "fr" this gives the cache name didomi_iab_purposes_translations_fr and the asset
        // didomi_iab_purposes_v2_fr.json.
        val folderName = "didomi_iab_purposes_translations_$language"
        val resourceName = "didomi_iab_purposes_v2_$language.json"

        // The cached copy expires after 604800 seconds, which is seven days, and
        // validateRemoteFileAsJSON asks the cache to check that the content is JSON.
        val remoteFile = RemoteFile(
            remoteFileURL = contextHelper.getPurposesUrl(language),
            validateRemoteFileAsJSON = true,
            cacheFileName = folderName,
            cacheFileExpirationInSeconds = 604800,
            fallbackFilePathInAssets = resourceName,
            updateTimeout = 1000
        )

        val config = remoteFilesHelper.getContent(remoteFile)

        if (config == null) {
            val message = "Unable to download the purpose translations for language $language"
            Log.e(message)
            throw Exception(message)
        }

        try {
            translations = gson.fromJson(config, PurposesTranslations::class.java)
        } catch (ex: Exception) {
            val message = "Unable to load the purpose translations for language $language"
            Log.e(message, ex)
            throw Exception(message, ex)
        }
    }
}
