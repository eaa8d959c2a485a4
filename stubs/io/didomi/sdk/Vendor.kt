/* Stand-in for the consent SDK's io.didomi.sdk.Vendor model: its id, and the fields the app's copy of the SDK
   reads and writes while it loads the IAB vendor list (namespace, purpose ids, device storage disclosures).
   Parsed by Gson from the vendor list. */
package io.didomi.sdk

import com.google.gson.annotations.SerializedName
import io.didomi.sdk.models.DeviceStorageDisclosures

class Vendor(
    var id: String = "",
    val name: String = "",
    var namespace: String? = null,
    @SerializedName("purposes") var purposeIds: List<String> = emptyList(),
    @SerializedName("legIntPurposes") var legIntPurposeIds: List<String> = emptyList(),
    @SerializedName("flexiblePurposes") var flexiblePurposeIds: List<String> = emptyList(),
    val deviceStorageDisclosureUrl: String? = null,
    var deviceStorageDisclosures: DeviceStorageDisclosures? = null,
)
