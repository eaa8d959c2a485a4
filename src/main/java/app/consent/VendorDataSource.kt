/*
 * Declares a source for IAB data processing entries (purposes, features, special and legitimate
 * interest purposes) and vendors, each keyed by string identifiers. It also gives the list
 * version, update time, vendor count, policy version and maximum vendor identifier.
 */
package app.consent

import io.didomi.sdk.Vendor

/**
 * All members are read accessors except setMaxVendorId and setTcfPolicyVersion, the only writes.
 */
internal interface VendorDataSource {

    fun getPurposes(): Map<String, IabDataProcessing>
    fun getFeatures(): Map<String, IabDataProcessing>

    fun getVendors(): Map<String, Vendor>

    fun getLegitimateInterestPurposes(): Map<String, IabDataProcessing>

    fun getSpecialPurposes(): Map<String, IabDataProcessing>

    fun getVersion(): Int

    fun getLastUpdated(): String

    fun getVendorCount(): Int

    fun getTcfPolicyVersion(): Int

    fun setTcfPolicyVersion(version: Int)

    fun getMaxVendorId(): Int

    fun setMaxVendorId(maxVendorId: Int)

}
