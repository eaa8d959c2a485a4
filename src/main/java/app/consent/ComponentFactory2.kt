/*
 * Builds consent components, with every method open so a subclass can return its own instances.
 * createPurposesTranslations hands back a loader whose loadTranslations has already been called.
 * createNoticeHandler chooses the consent storage from the configuration.
 */
package app.consent

import android.content.Context

internal open class ComponentFactory2 {
    // Consent
    open fun createConsentState(): UIStateRepository {
        return UIStateRepository()
    }

    open fun createPurposesTranslations(
            context: Context,
            remoteFilesHelper: RemoteFileCache,
            contextHelper: ContextHelper,
            languagesHelper: TranslationManager,
            configurationRepository: ConfigurationRepository
    ): PurposeTranslationsLoader {
        return PurposeTranslationsLoader(
                remoteFilesHelper,
                contextHelper,
                languagesHelper,
                configurationRepository
        ).apply {
            // Loading starts at creation, so callers get a loader that has already requested its
            // translations.
            loadTranslations()
        }
    }

    open fun createVendorsRepository(
            configurationRepository: ConfigurationRepository,
            languagesHelper: TranslationManager,
            purposesTranslationsRepository: PurposeTranslationsLoader
    ): VendorPurposeIndex {
        return VendorPurposeIndex(
                configurationRepository,
                languagesHelper,
                purposesTranslationsRepository
        )
    }

    open fun createNoticeHandler(
            configuration: ConfigurationRepository
    ): ConsentStorage {
        // CCPA is checked first: a CCPA configuration gets UsPrivacyStringStore even when IAB
        // vendors are enabled and visible; otherwise TcfV2Encoder is chosen only when they are.
        when {
            configuration.isCcpa -> return UsPrivacyStringStore()
            !configuration.appConfig.app.vendors.iab.isEnabledAndVisible() -> return NoIabConsentStorage()
            else -> return TcfV2Encoder()
        }
    }
}
