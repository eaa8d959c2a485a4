package app.consent

import android.content.SharedPreferences

open class StorageFactory {

    /**
     * Open so a subclass can return another ConsentManager. This default passes every argument
     * through unchanged and in the same order.
     */
    open fun createRepository(
        sharedPreferences: SharedPreferences,
        vendorRepository: VendorRepository,
        configurationRepository: ConfigurationRepository,
        iabStorageRepository: IabStorageRepository,
        languagesHelper: LanguagesHelper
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
