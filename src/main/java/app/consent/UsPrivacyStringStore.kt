package app.consent

import android.content.SharedPreferences
import io.didomi.sdk.ConsentToken
import io.didomi.sdk.l_2

internal class UsPrivacyStringStore : IabStorageRepository {
    override fun saveConsent(
            sharedPreferences: SharedPreferences,
            vendorListMaxVendorId: Int,
            vendorListVersion: Int,
            consentToken: ConsentToken,
            appConfiguration: l_2,
            vendorList: VendorList,
            publisherRestrictions: List<PublisherRestriction>,
            languageCode: String
    ) {
        // Four characters: the version, then three Y/N flags. For example, version 1 with consent,
        // no disabled purposes and notice shown gives "1YNY".
        val hasAnyConsent = if(consentToken.hasAnyConsent()) "Y" else "N"
        val hasDisabledPurposes = if(consentToken.hasDisabledConsent()) "Y" else "N"
        // A null anywhere in this chain counts as "N".
        val shouldShowUspNotice = if (appConfiguration.e().a()?.a() == true) "Y" else "N"
        val iabString =  "$version$hasAnyConsent$hasDisabledPurposes$shouldShowUspNotice"
        sharedPreferences.edit().putString("IABUSPrivacy_String", iabString).apply()
    }

    override val version: Int = 1

    /**
     * Null until a string has been saved.
     */
    override fun getConsentString(sharedPreferences: SharedPreferences): String? {
        return sharedPreferences.getString("IABUSPrivacy_String", null)
    }
}
