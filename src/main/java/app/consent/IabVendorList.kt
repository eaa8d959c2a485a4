/*
 * Holds a parsed vendor list and serves it through the VendorDataSource getters, each of which
 * returns its field unchanged. Every constructor parameter has a default, so Kotlin emits a
 * no-argument constructor, and JSON keys absent from the input keep those defaults, such as empty
 * maps and version 0. Two values can change after parsing: the TCF policy version, which is a var,
 * and the maximum vendor id, which is held outside the constructor.
 */
package app.consent

import com.google.gson.annotations.SerializedName
import io.didomi.sdk.Vendor

/**
 * The IAB global vendor list (didomi_iab_config_v2) as ConfigurationRepository parses it with Gson:
 * its version, update date, purposes, features and vendors, keyed by id.
 */
internal class IabVendorList(
    @SerializedName("vendorListVersion") private val vendorListVersion: Int = 0,
    @SerializedName("lastUpdated") private val lastUpdated: String = "",
    @SerializedName("tcfPolicyVersion") private var tcfPolicyVersion: Int = 0,
    @SerializedName("purposes") private val purposes: Map<String, IabDataProcessing> = emptyMap(),
    @SerializedName("legIntPurposes") private val legIntPurposes: Map<String, IabDataProcessing> = emptyMap(),
    @SerializedName("specialPurposes") private val specialPurposes: Map<String, IabDataProcessing> = emptyMap(),
    @SerializedName("features") private val features: Map<String, IabDataProcessing> = emptyMap(),
    @SerializedName("vendors") private val vendors: Map<String, Vendor> = emptyMap(),
) : VendorDataSource {

    override fun getPurposes(): Map<String, IabDataProcessing> = purposes

    override fun getFeatures(): Map<String, IabDataProcessing> = features

    override fun getVendors(): Map<String, Vendor> = vendors

    override fun getLegitimateInterestPurposes(): Map<String, IabDataProcessing> = legIntPurposes

    override fun getSpecialPurposes(): Map<String, IabDataProcessing> = specialPurposes

    override fun getVersion(): Int = vendorListVersion

    override fun getLastUpdated(): String = lastUpdated

    /**
     * Counts map entries, so the result is independent of maxVendorId; vendors keyed "1" and "5"
     * give a count of 2 whatever maxVendorId holds.
     */
    override fun getVendorCount(): Int = vendors.size

    override fun getTcfPolicyVersion(): Int = tcfPolicyVersion

    override fun setTcfPolicyVersion(version: Int) {
        tcfPolicyVersion = version
    }

    private var maxVendorId: Int = 0

    override fun getMaxVendorId(): Int = maxVendorId

    override fun setMaxVendorId(maxVendorId: Int) {
        this.maxVendorId = maxVendorId
    }
}
