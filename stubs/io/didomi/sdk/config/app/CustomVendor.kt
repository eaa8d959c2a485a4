/* Stand-in for the consent SDK's model of a vendor the app declares itself in its configuration (app.vendors.custom):
   the same fields as io.didomi.sdk.Vendor, each optional as the configuration gives it. The app's copy of the SDK
   turns each into a Vendor (app.consent.VendorMapper, toVendorSet in app.consent.ConsentMappings), giving the "c:"
   id prefix and the "custom" namespace to the ones that lack it. Parsed by Gson. */
package io.didomi.sdk.config.app

import com.google.gson.annotations.SerializedName
import io.didomi.sdk.VendorNamespaces

data class CustomVendor(
    val id: String? = null,
    val name: String? = null,
    @SerializedName("policyUrl") val privacyPolicyUrl: String? = null,
    val namespace: String? = null,
    val namespaces: VendorNamespaces? = null,
    @SerializedName("purposeIds") val purposeIds: Collection<String>? = null,
    @SerializedName("legIntPurposeIds") val legIntPurposeIds: Collection<String>? = null,
    val iabId: String? = null,
    @SerializedName("featureIds") val featureIds: List<String>? = null,
    @SerializedName("flexiblePurposeIds") val flexiblePurposeIds: List<String>? = null,
    @SerializedName("essentialPurposeIds") val essentialPurposeIds: List<String>? = null,
    @SerializedName("specialPurposeIds") val specialPurposeIds: List<String>? = null,
    @SerializedName("specialFeatureIds") val specialFeatureIds: Collection<String>? = null,
    val cookieMaxAgeSeconds: Long? = null,
    val usesNonCookieAccess: Boolean? = null,
    val deviceStorageDisclosureUrl: String? = null,
)
