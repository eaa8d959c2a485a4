/*
 * Implements ConsentStorage as a no-op for when IAB storage is off. It logs once at construction,
 * reports version 2, writes nothing on saveConsent and always returns null from getConsentString,
 * so callers see no stored consent string.
 */
package app.consent

import android.content.SharedPreferences
import io.didomi.sdk.ConsentToken
import io.didomi.sdk.Log
import io.didomi.sdk.config.AppConfiguration

internal class NoIabConsentStorage : ConsentStorage {

    init {
        Log.d("Not enabling support for IAB consent storage")
    }

    override fun getVersion(): Int = 2

    override fun saveConsent(
        sharedPreferences: SharedPreferences,
        vendorListMaxVendorId: Int,
        vendorListVersion: Int,
        consentToken: ConsentToken,
        appConfiguration: AppConfiguration,
        vendorList: VendorDataSource,
        publisherRestrictions: List<PublisherRestriction>?,
        languageCode: String
    ) {
        // IAB storage is disabled, so nothing is written
    }

    override fun getConsentString(sharedPreferences: SharedPreferences): String? {
        return null
    }
}
