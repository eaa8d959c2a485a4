/*
 * Stores the Google additional consent string in SharedPreferences under the IABTCF_AddtlConsent
 * key and reads it back. A save needs the "google" vendor to be an IAB vendor that also appears in
 * the consent vendors. The configured positive or negative string is then picked by that vendor's
 * full consent status. If the check fails, or the config or chosen string is null, nothing is
 * written and any earlier value stays.
 */
package app.consent

import android.content.SharedPreferences
import io.didomi.sdk.ConsentStatus

internal class GoogleAdditionalConsentManager(
    configurationRepository: ConfigurationRepository,
    private val vendorRepository: VendorPurposeIndex
) {

    private val googleConfig = configurationRepository.appConfig.app.vendors.googleConfig

    /**
     * Recomputed on every read, so it reflects the repository's current vendors.
     */
    private val isGoogleIabVendor: Boolean
        get() {
            val vendor = vendorRepository.getVendor(GOOGLE_VENDOR_ID)
            return vendor?.isIABVendor == true && vendor in vendorRepository.getConsentVendors()
        }

    fun getStoredAdditionalConsent(sharedPreferences: SharedPreferences): String? {
        return sharedPreferences.getString(GOOGLE_VENDOR_CONSENT_STRING_KEY, null)
    }

    fun saveAdditionalConsent(preferences: SharedPreferences, consentRepository: ConsentManager) {
        if (isGoogleIabVendor) {
            googleConfig?.additionalConsent
                ?.let { additionalConsent ->
                    val additionalConsentString = if (consentRepository.getVendorFullStatus(GOOGLE_VENDOR_ID) == ConsentStatus.ENABLE) {
                        additionalConsent.positive
                    } else {
                        additionalConsent.negative
                    }
                    additionalConsentString?.let {
                        // apply() commits in memory at once and writes to disk asynchronously.
                        preferences.edit().putString(GOOGLE_VENDOR_CONSENT_STRING_KEY, it).apply()
                    }
                }
        }
    }

    companion object {
        private const val GOOGLE_VENDOR_ID = "google"
        private const val GOOGLE_VENDOR_CONSENT_STRING_KEY = "IABTCF_AddtlConsent"
    }
}
