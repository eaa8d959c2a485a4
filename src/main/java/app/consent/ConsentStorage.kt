package app.consent

import android.content.SharedPreferences

import io.didomi.sdk.ConsentToken

/**
 * Provides access to the consent data managed by the SDK.
 */
internal interface ConsentStorage {

    /**
     * Get the current consent string
     *
     * @param sharedPreferences The shared preferences where the consent is stored
     */
    fun getConsentString(sharedPreferences: SharedPreferences): String?

    /**
     * Get the version of the consent format
     */
    fun getVersion(): Int

    /**
     * Store an updated consent object.
     *
     * @param sharedPreferences     The shared preferences where the consent should be stored
     * @param vendorListMaxVendorId The maximum vendor id of the vendor list
     * @param vendorListVersion     The vendor list version
     * @param consentToken          The consent token data
     * @param appConfiguration      The app configuration
     * @param vendorList            The vendor list
     * @param publisherRestrictions The publisher restrictions
     * @param languageCode          The language code
     */
    fun saveConsent(
        sharedPreferences: SharedPreferences,
        vendorListMaxVendorId: Int,
        vendorListVersion: Int,
        consentToken: ConsentToken,
        appConfiguration: io.didomi.sdk.config.AppConfiguration,
        vendorList: VendorDataSource,
        publisherRestrictions: List<PublisherRestriction>?,
        languageCode: String
    )

    /**
     * Store an information that the user is subject to GDPR
     *
     * @param sharedPreferences The shared preferences where the consent should be stored
     * @param subjectToGDPR     Informs if the user is subject to GDPR
     */
    fun setSubjectToGdpr(sharedPreferences: SharedPreferences, subjectToGDPR: Boolean) {}

    /**
     * Clear the current consent.
     *
     * @param sharedPreferences The shared preferences where the consent should be removed
     */
    fun clearConsent(sharedPreferences: SharedPreferences) {}
}
