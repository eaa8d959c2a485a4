/*
 * Maps IAB purpose ids to SDK purpose ids through two maps on SdkConfiguration, filled from
 * purposes on first use.
 */
package app.consent

import io.didomi.sdk.SdkConfiguration

fun SdkConfiguration.mapIabPurposeIds(
    iabPurposeIds: List<String>?
): List<String> {
    ensureIabMappings()
    val ids = iabPurposeIds
        ?.filter { iabToSdkPurposeIds.containsKey(it) }
        ?.mapNotNull { iabToSdkPurposeIds[it] }
    return ids.orEmpty().toList()
}

// Заполняет соответствия IAB id <-> id цели, если они ещё не построены
private fun SdkConfiguration.ensureIabMappings() {
    // Rebuilds only when both maps are empty.
    if (iabToSdkPurposeIds.isEmpty() && sdkToIabPurposeIds.isEmpty()) {
        purposes
            .filter { !it.iabId.isNullOrBlank() }
            .forEach {
                iabToSdkPurposeIds[it.iabId as String] = it.id
                sdkToIabPurposeIds[it.id] = it.iabId
            }
    }
}
