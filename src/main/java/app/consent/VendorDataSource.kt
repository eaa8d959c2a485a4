package app.consent

import io.didomi.sdk.Vendor
import io.didomi.sdk.e6_2

/**
 * All members are read accessors except setTcfPolicyVersion, the only write.
 */
internal interface VendorDataSource {

    fun getPurposes(): Map<String, e6_2>
    fun getFeatures(): Map<String, e6_2>

    fun getVendors(): Map<String, Vendor>

    fun getLegitimateInterestPurposes(): Map<String, e6_2>

    fun getSpecialPurposes(): Map<String, e6_2>

    fun getVersion(): Int

    fun getLastUpdated(): String

    fun getVendorCount(): Int

    fun getTcfPolicyVersion(): Int

    fun setTcfPolicyVersion(version: Int)

}
