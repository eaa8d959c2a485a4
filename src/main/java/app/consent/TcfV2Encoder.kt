/*
 * Turns a consent token into an IAB TCF v2 TC string and per-key bit strings stored in
 * SharedPreferences, and reads or resets those keys. saveConsent converts the token's enabled
 * purposes, legitimate-interest purposes and vendors into sorted integer ID lists with purposeIds
 * and vendorIds, and maps publisher restrictions to library entries. It feeds all of these to
 * buildTcString, then writes the encoded string and the bit strings in one edit. clearConsent
 * writes the CMP identity keys only when they differ and drops the legacy IABConsent_* keys.
 * setSubjectToGdpr likewise writes IABTCF_gdprApplies only when the value changes.
 */
package app.consent

import android.content.SharedPreferences
import androidx.core.content.edit
import com.iabtcf.encoder.PublisherRestrictionEntry
import com.iabtcf.encoder.TCStringEncoder
import io.didomi.sdk.ConsentToken
import io.didomi.sdk.Log
import io.didomi.sdk.Purpose
import io.didomi.sdk.Vendor
import io.didomi.sdk.config.AppConfiguration
import java.util.Date

/**
 * Encodes consent as an IAB TCF v2 string and stores it together with the related IABTCF_* keys.
 */
internal class TcfV2Encoder : ConsentStorage {
    private val cmpId = 7           // The CMP ID stored as IABTCF_CmpSdkID
    private val cmpVersion = 1      // The CMP version stored as IABTCF_CmpSdkVersion
    private var consentScreen = 0   // The consent screen number written to the TC string
    private val tcfVersion = 2      // The TCF string version
    private val specialFeaturesCount = 12   // The maximum length space to reserve for Special Features
    private val purposesCount = 24          // The maximum length space to reserve for Purposes
    /**
     * This is a separate literal from tcfVersion, so the two must be changed together.
     */
    override fun getVersion() = 2

    /**
     * Runs once per instance, so the message is logged each time an encoder is created.
     */
    init {
        Log.d("Enabling support for TCFv2")
    }

    /**
     * Builds a TC string encoder from the given consent data.
     *
     * @param updated The [Date] used as both creation and last update date
     * @return new [TCStringEncoder.Builder] instance
     */
    private fun buildTcString(
        updated: Date,
        consentLanguage: String,
        vendorListVersion: Int,
        tcfPolicyVersion: Int,
        specialFeaturesOptIns: List<Int>,
        purposesConsents: List<Int>,
        purposesLITransparency: List<Int>,
        vendorsConsent: List<Int>,
        vendorsLI: List<Int>,
        publisherRestrictionEntries: List<PublisherRestrictionEntry>,
        publisherCountry: String
    ) = TCStringEncoder.newBuilder()
        .version(tcfVersion)
        .created(updated.toInstant())
        .lastUpdated(updated.toInstant())
        .cmpId(cmpId)
        .cmpVersion(cmpVersion)
        .consentScreen(consentScreen)
        .consentLanguage(consentLanguage)
        .vendorListVersion(vendorListVersion)
        .tcfPolicyVersion(tcfPolicyVersion)
        .isServiceSpecific(true)
        .useNonStandardStacks(false)
        .purposeOneTreatment(false)
        .publisherCC(publisherCountry)
        .apply {
            // Each list adds its IDs to the builder one by one. apply returns the builder itself,
            // so callers still have to call encode() to get the string.
            for (specialFeatureOptIn in specialFeaturesOptIns) addSpecialFeatureOptIns(
                specialFeatureOptIn
            )
            for (purposeConsent in purposesConsents) addPurposesConsent(purposeConsent)
            for (purposeLITransparency in purposesLITransparency) addPurposesLITransparency(
                purposeLITransparency
            )
            for (vendorConsent in vendorsConsent) addVendorConsent(vendorConsent)
            for (vendorLI in vendorsLI) addVendorLegitimateInterest(vendorLI)
            for (publisherRestrictionEntry in publisherRestrictionEntries) addPublisherRestrictionEntry(
                publisherRestrictionEntry
            )
        }

    /**
     * A null publisherRestrictions is treated as an empty list. vendorListMaxVendorId sets the
     * length of both vendor bit strings, not the highest ID in the token.
     */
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
        // The same enabled purposes are split on isSpecialFeature: true gives special feature IDs
        // and false gives purpose IDs. Legitimate-interest purposes keep only non-special-feature
        // entries.
        val specialFeatureIds = purposeIds(consentToken.enabledPurposes.values, true)
        val purposeIds = purposeIds(consentToken.enabledPurposes.values, false)
        val legitInterestPurposeIds =
            purposeIds(consentToken.enabledLegitimatePurposes.values, false)
        val vendorIds = vendorIds(consentToken.enabledVendors.values)
        val legitInterestVendorIds = vendorIds(consentToken.enabledLegitimateVendors.values)
        val publisherRestrictionEntries = publisherRestrictionEntries(publisherRestrictions.orEmpty())
        // The same value goes into the TC string and into IABTCF_PublisherCC, so the two always
        // agree.
        val publisherCountry = appConfiguration.app.getUpperCaseCode()

        // Use the first two letters of the language code
        val consentLanguage = languageCode.substring(0, 2)

        // Create the TC string
        val tcf = buildTcString(
            updated = consentToken.updated,
            consentLanguage = consentLanguage,
            vendorListVersion = vendorList.getVersion(),
            tcfPolicyVersion = vendorList.getTcfPolicyVersion(),
            specialFeaturesOptIns = specialFeatureIds,
            purposesConsents = purposeIds,
            purposesLITransparency = legitInterestPurposeIds,
            vendorsConsent = vendorIds,
            vendorsLI = legitInterestVendorIds,
            publisherRestrictionEntries = publisherRestrictionEntries,
            publisherCountry = publisherCountry
        )

        // Save the consent in the shared preferences
        sharedPreferences.edit {
            // The string is encoded here. The KTX edit block applies all puts together when the
            // block ends.
            putString("IABTCF_TCString", tcf.encode())
            putInt("IABTCF_PolicyVersion", vendorList.getTcfPolicyVersion())
            putString("IABTCF_PublisherCC", publisherCountry)
            // These zeros match the false purposeOneTreatment and useNonStandardStacks flags set
            // in buildTcString.
            putInt("IABTCF_PurposeOneTreatment", 0)
            putInt("IABTCF_UseNonStandardStacks", 0)
            // For example, special feature IDs [1, 3] give "101" followed by nine zeros, for 12
            // characters in all.
            putString(
                "IABTCF_SpecialFeaturesOptIns",
                encodeBitString(specialFeatureIds, specialFeaturesCount)
            )
            putString(
                "IABTCF_PurposeConsents",
                encodeBitString(purposeIds, purposesCount)
            )
            // Uses the same 24-position length as purpose consents.
            putString(
                "IABTCF_PurposeLegitimateInterests",
                encodeBitString(legitInterestPurposeIds, purposesCount)
            )
            // The length is the vendor list's max vendor ID, so every vendor ID in the list fits
            // in this bit string.
            putString(
                "IABTCF_VendorConsents",
                encodeBitString(vendorIds, vendorListMaxVendorId)
            )
            putString(
                "IABTCF_VendorLegitimateInterests",
                encodeBitString(legitInterestVendorIds, vendorListMaxVendorId)
            )
        }
    }

    /**
     * A missing key reads as -1, which never equals cmpId or cmpVersion, so the first call always
     * writes both keys. Legacy keys are removed on every call, whether or not the identity keys
     * changed.
     */
    override fun clearConsent(sharedPreferences: SharedPreferences) {
        if (sharedPreferences.getInt("IABTCF_CmpSdkID", -1) != cmpId ||
            sharedPreferences.getInt("IABTCF_CmpSdkVersion", -1) != cmpVersion
        ) {
            sharedPreferences.edit {
                putInt("IABTCF_CmpSdkID", cmpId)
                putInt("IABTCF_CmpSdkVersion", cmpVersion)
            }
        }
        removeLegacyKeys(sharedPreferences)
    }

    /**
     * Returns null until saveConsent has stored a string.
     */
    override fun getConsentString(sharedPreferences: SharedPreferences): String? {
        return sharedPreferences.getString("IABTCF_TCString", null)
    }

    /**
     * A missing key reads as -1 and matches neither 1 nor 0, so the first call always writes.
     */
    override fun setSubjectToGdpr(sharedPreferences: SharedPreferences, subjectToGDPR: Boolean) {
        if (sharedPreferences.getInt("IABTCF_gdprApplies", -1) != (if (subjectToGDPR) 1 else 0)) {
            sharedPreferences.edit {
                putInt("IABTCF_gdprApplies", if (subjectToGDPR) 1 else 0)
            }
        }
    }

    /**
     * Character i-1 is "1" when ids contains i, for i from 1 to size. IDs below 1 or above size
     * are dropped, and a size of zero or less gives an empty string. For example, ids [2, 5] with
     * size 5 give "01001". Each position does a linear contains check on the list.
     */
    fun encodeBitString(ids: List<Int>, size: Int): String {
        var bitString = ""
        for (id in 1..size) {
            bitString += if (ids.contains(id)) "1" else "0"
        }
        return bitString
    }

    /**
     * IAB-namespace vendors parse their id. Other vendors parse iabId, and are skipped when it is
     * null. Unparseable values are logged and dropped, and the result is sorted ascending with
     * duplicates kept. For example, an iab vendor "12", a vendor with iabId "3" and a vendor with
     * no iabId give [3, 12].
     */
    fun vendorIds(vendors: Iterable<Vendor>): List<Int> =
        vendors.mapNotNull { vendor ->
            // Exclude vendors that do not have a valid ID
            if (vendor.namespace == "iab") {
                try {
                    Integer.parseInt(vendor.id)
                } catch (e: Exception) {
                    Log.e(
                        "Invalid vendor ID \"${vendor.id}\" cannot be converted to an integer",
                        e
                    )
                    null
                }
            } else {
                // Add any vendors from non-IAB namespaces by using the "iabId" as their integer ID
                vendor.iabId?.let { id ->
                    try {
                        Integer.parseInt(id)
                    } catch (e: Exception) {
                        Log.e(
                            "Invalid IAB vendor ID \"${vendor.iabId}\" cannot be converted to an integer",
                            e
                        )
                        null
                    }
                }
            }
        }.sorted()

    /**
     * Only purposes whose isSpecialFeature equals the flag are kept. A null iabId is skipped
     * without a log, while a non-numeric iabId is logged and skipped. The result is sorted
     * ascending.
     */
    fun purposeIds(purposes: Iterable<Purpose>, isSpecialFeature: Boolean): List<Int> =
        purposes.filter { it.isSpecialFeature == isSpecialFeature }.mapNotNull { purpose ->
            try {
                purpose.iabId?.let { Integer.parseInt(it) }
            } catch (e: Exception) {
                Log.e(
                    "Invalid IAB purpose ID \"${purpose.iabId}\" cannot be converted to an integer",
                    e
                )
                null
            }
        }.sorted()

    /**
     * Special-feature restrictions and restrictions with null or empty tcStringVendorIds produce
     * no entry. Each remaining restriction becomes one entry with its purpose ID, restriction type
     * and vendor set.
     */
    fun publisherRestrictionEntries(
        publisherRestrictions: List<PublisherRestriction>
    ): List<PublisherRestrictionEntry> {
        return publisherRestrictions.mapNotNull { publisherRestriction ->
            publisherRestriction.takeIf {
                !it.specialFeature &&
                        !publisherRestriction.tcStringVendorIds.isNullOrEmpty()
            }?.let {
                PublisherRestrictionEntry
                    .newBuilder().purposeId(it.purposeIabId)
                    .restrictionType(it.restrictionType)
                    .addVendor(IntSetIterables.toIntIterable(it.tcStringVendorIds.orEmpty()))
                    .build()
            }
        }
    }

    /**
     * Called from clearConsent, so every reset also removes these five legacy keys.
     */
    fun removeLegacyKeys(sharedPreferences: SharedPreferences) {
        SharedPrefsCleaner.removeKeys(
            sharedPreferences,
            arrayOf(
            "IABConsent_CMPPresent",
            "IABConsent_SubjectToGDPR",
            "IABConsent_ConsentString",
            "IABConsent_ParsedPurposeConsents",
            "IABConsent_ParsedVendorConsents"
            )
        )
    }
}
