/* Stand-in for the consent SDK's master configuration model (the bundled didomi_master_config.json, parsed by
   Gson in the app's copy of the SDK): the countries where consent applies, the available languages and their regions, and the purposes with their
   IAB ids, the IAB special features, and the SDK's own vendor list, with the two id maps that IabPurposeMapper fills
   from them. */
package io.didomi.sdk

import com.google.gson.annotations.SerializedName
import io.didomi.sdk.models.SpecialFeature

class SdkConfiguration(
    val languages: Languages = Languages(),
    val purposes: List<Purpose> = emptyList(),
    /** Countries (ISO codes) where the consent rules apply. */
    @SerializedName("countries") val gdprCountryCodes: List<String> = emptyList(),
    val specialFeatures: List<SpecialFeature> = emptyList(),
    /** Vendors the SDK knows beyond the IAB list (merged with the IAB vendors by app.consent.VendorPurposeIndex). */
    val vendors: List<Vendor> = emptyList(),
) {
    /** IAB purpose id -> SDK purpose id. */
    val iabToSdkPurposeIds: MutableMap<String, String> = mutableMapOf()

    /** SDK purpose id -> IAB purpose id. */
    val sdkToIabPurposeIds: MutableMap<String, String> = mutableMapOf()

    class Languages(
        val available: Set<String> = emptySet(),
        @SerializedName("default") val defaultLanguage: String = "en",
        val regionCodes: Map<String, String> = emptyMap(),
        val fallbackRegionCodes: Map<String, String> = emptyMap(),
    )
}
