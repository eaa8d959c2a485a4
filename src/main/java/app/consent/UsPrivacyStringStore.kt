/*
 * Saves and reads a four-character US privacy string in SharedPreferences under
 * "IABUSPrivacy_String". The value is derived from the consent token and the CCPA LSPA setting.
 */
package app.consent

import android.content.SharedPreferences
import io.didomi.sdk.ConsentToken
import io.didomi.sdk.config.AppConfiguration

internal class UsPrivacyStringStore : ConsentStorage {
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
        val hasAnyConsent = if(consentToken.hasAnyConsent) "Y" else "N"
        val hasDisabledPurposes = if(consentToken.hasDisabledConsent) "Y" else "N"
        val shouldShowUspNotice = if (appConfiguration.regulation.ccpa?.lspa == true) "Y" else "N"
        // The string is version 1 followed by Y/N flags for any consent, disabled consent and
        // LSPA; any consent with none disabled and no LSPA gives "1YNN".
        val iabString =  "${getVersion()}$hasAnyConsent$hasDisabledPurposes$shouldShowUspNotice"
        sharedPreferences.edit().putString("IABUSPrivacy_String", iabString).apply()
    }

    override fun getVersion(): Int = 1

    /**
     * Returns null when nothing has been saved yet.
     */
    override fun getConsentString(sharedPreferences: SharedPreferences): String? {
        return sharedPreferences.getString("IABUSPrivacy_String", null)
    }
}
