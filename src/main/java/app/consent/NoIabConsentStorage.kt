package app.consent

import android.content.SharedPreferences
import io.didomi.sdk.ConsentToken
import io.didomi.sdk.Log
import io.didomi.sdk.l_2

internal class NoIabConsentStorage : IabStorageRepository {

    init {
        Log.d("Not enabling support for IAB consent storage")
    }

    /**
     * Reported even though nothing is ever stored.
     */
    override val version: Int = 2

    override fun save(
        sharedPreferences: SharedPreferences,
        vendorListMaxVendorId: Int,
        vendorListVersion: Int,
        consentToken: ConsentToken,
        appConfiguration: l_2,
        vendorList: VendorList,
        publisherRestrictions: List<PublisherRestriction>,
        languageCode: String
    ) {
        // IAB storage is disabled, so nothing is written
    }

    override fun getConsentString(sharedPreferences: SharedPreferences): String? {
        return null
    }
}
