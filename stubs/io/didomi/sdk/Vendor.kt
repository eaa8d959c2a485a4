/* Stand-in for the consent SDK's io.didomi.sdk.Vendor model: its id, and the fields the app's copy of the SDK
   reads and writes while it loads the IAB vendor list (namespace, namespaces, IAB id, purpose, feature and
   special feature ids, storage use, device storage disclosures) and shows it (name, privacy policy URL).
   Parsed by Gson from the vendor list. */
package io.didomi.sdk

import com.google.gson.annotations.SerializedName
import io.didomi.sdk.models.DeviceStorageDisclosures

class Vendor(
    var id: String = "",
    val name: String = "",
    @SerializedName("policyUrl") val privacyPolicyUrl: String = "",
    var namespace: String? = null,
    @SerializedName("purposes") var purposeIds: MutableList<String> = mutableListOf(),
    @SerializedName("legIntPurposes") var legIntPurposeIds: MutableList<String> = mutableListOf(),
    @SerializedName("flexiblePurposes") var flexiblePurposeIds: List<String> = emptyList(),
    @SerializedName("specialPurposes") var specialPurposeIds: List<String> = emptyList(),
    var essentialPurposeIds: MutableList<String> = mutableListOf(),
    @SerializedName("features") var featureIds: List<String> = emptyList(),
    @SerializedName("specialFeatures") var specialFeatureIds: List<String> = emptyList(),
    var iabId: String? = null,
    var namespaces: VendorNamespaces? = null,
    var isIABVendor: Boolean = false,
    val cookieMaxAgeSeconds: Long? = null,
    val usesNonCookieAccess: Boolean = false,
    val deviceStorageDisclosureUrl: String? = null,
    var deviceStorageDisclosures: DeviceStorageDisclosures? = null,
    var deviceStorageDisclosureComplete: Boolean = false,
)

/** A vendor's ids in other vendor lists: iab2 is its id in the IAB list (cleared when no IAB vendor matches). */
class VendorNamespaces(var iab2: String? = null)
