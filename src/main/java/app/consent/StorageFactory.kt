/*
 * Builds a ConsentManager from shared preferences and its vendor, configuration, storage and
 * translation dependencies. The class and its method are open, so a subclass can change how the
 * manager is created.
 */
package app.consent

import android.content.SharedPreferences

internal open class StorageFactory {

    /**
     * Passes each argument straight to the constructor in the same order, and makes a new
     * ConsentManager on every call.
     */
    open fun createRepository(
        sharedPreferences: SharedPreferences,
        vendorRepository: VendorPurposeIndex,
        configurationRepository: ConfigurationRepository,
        iabStorageRepository: ConsentStorage,
        languagesHelper: TranslationManager
    ): ConsentManager {
        return ConsentManager(
            sharedPreferences,
            vendorRepository,
            configurationRepository,
            iabStorageRepository,
            languagesHelper,
        )
    }
}
