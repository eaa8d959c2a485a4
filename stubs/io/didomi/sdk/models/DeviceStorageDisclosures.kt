/* Stand-in for the consent SDK's io.didomi.sdk.models.DeviceStorageDisclosures and DeviceStorageDisclosure
   (a vendor's device storage disclosure file, parsed by Gson in the app's copy of the SDK). */
package io.didomi.sdk.models

import com.google.gson.annotations.SerializedName

class DeviceStorageDisclosures(
    @SerializedName("disclosures") val disclosuresList: List<DeviceStorageDisclosure>? = null,
    val domains: List<String>? = null,
) {
    /** A file is usable when it lists its disclosures and each one names what it stores. */
    fun isValid(): Boolean = disclosuresList?.all { !it.identifier.isNullOrBlank() } == true
}

/** [purposes]: the IAB ids of the purposes the storage serves; [didomiPurposes]: the ids of the others. */
class DeviceStorageDisclosure(
    val identifier: String? = null,
    val type: String? = null,
    val maxAgeSeconds: Long? = null,
    val domain: String? = null,
    val purposes: List<String>? = null,
    val didomiPurposes: List<String>? = null,
)
