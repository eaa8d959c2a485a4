package app.consent

import io.didomi.sdk.Purpose
import io.didomi.sdk.Vendor
import io.didomi.sdk.models.DeviceStorageDisclosures

/**
 * Features and special features count as well, so a vendor holding only feature ids is still true.
 */
internal val Vendor.hasAnyPurposes: Boolean
    get() = purposeIds.isNotEmpty() || legIntPurposeIds.isNotEmpty() || specialPurposeIds.isNotEmpty() || essentialPurposeIds.isNotEmpty() || featureIds.isNotEmpty() || specialFeatureIds.isNotEmpty()

/**
 * Returns the IAB vendor referenced by the iab2 namespace of the given vendor, or null if there is none.
 * When no IAB vendor matches that id, the iab2 namespace of the given vendor is cleared.
 */
private fun Map<String, Vendor>.resolveIabVendor(didomiVendor: Vendor): Vendor? {
    return if (didomiVendor.namespaces?.iab2 != null) {
        val iabVendorId = didomiVendor.namespaces?.iab2 ?: return null
        val iabVendor = findVendorByKey(iabVendorId)
        // A key hit on a vendor that is not an IAB vendor is treated as no match.
        if (iabVendor != null && iabVendor.isIABVendor) {
            iabVendor
        } else {
            // No matching IAB vendor -> clear the IAB namespace
            didomiVendor.namespaces?.iab2 = null
            null
        }
    } else {
        null
    }
}

internal fun Vendor.copyVendorIdentity(didomiVendor: Vendor) {
    // Must run before id is overwritten. Otherwise the IAB id is lost.
    iabId = id
    id = didomiVendor.id
    namespace = didomiVendor.namespace
    namespaces = didomiVendor.namespaces
}

internal fun Vendor.filterAvailablePurposes(availablePurposes: Map<String, Purpose>) {
    // Only consent and legitimate-interest ids are filtered. Special, essential and feature ids
    // are kept as they are.
    purposeIds = purposeIds.filter { availablePurposes.containsKey(it) }.toMutableList()
    legIntPurposeIds = legIntPurposeIds.filter { availablePurposes.containsKey(it) }.toMutableList()
}

internal fun Collection<Vendor>.containsVendor(vendorId: String): Boolean =
    findVendor(vendorId) != null

internal fun Map<String, Vendor>.containsVendorKey(vendorId: String?): Boolean =
    findVendorByKey(vendorId) != null

internal fun Collection<Vendor>.findVendor(vendorId: String): Vendor? {
    // iabId is consulted only for IAB vendors.
    return firstOrNull { it.id == vendorId || it.isIABVendor && it.iabId == vendorId }
}

internal fun Map<String, Vendor>.findVendorByKey(vendorId: String?): Vendor? {
    // Direct key lookup first, then a scan of IAB vendors by iabId.
    return this[vendorId] ?: values.firstOrNull { it.isIABVendor && it.iabId == vendorId }
}

/**
 * Check if a vendor does not have any ordinary purpose or legitimate interest purpose, and at least
 * one essential purpose.
 */
internal fun Vendor.hasOnlyEssentialPurposes() =
    purposeIds.isEmpty() && legIntPurposeIds.isEmpty() && essentialPurposeIds.isNotEmpty()

/**
 * Check if the vendor has no ordinary purpose, no legitimate interest purpose and no essential purpose.
 */
internal fun Vendor.hasNoPurposes() =
    purposeIds.isEmpty() && legIntPurposeIds.isEmpty() && essentialPurposeIds.isEmpty()

private fun Vendor.hasPurposes() = purposeIds.isNotEmpty()
private fun Vendor.hasLegIntPurposes() = legIntPurposeIds.isNotEmpty()

/**
 * Check if the vendor relies only on legitimate interests.
 */
internal fun Vendor.hasOnlyLegIntPurposes() = hasLegIntPurposes() && !hasPurposes()

internal fun Vendor.usesStorage(): Boolean {
    // A zero cookie max age still counts as storage use, because only null is excluded.
    return cookieMaxAgeSeconds != null || usesNonCookieAccess
}

internal fun Vendor.hasStorageDisclosure(): Boolean {
    return usesStorage() || deviceStorageDisclosureUrl != null
}

internal fun Collection<Vendor>?.getVendorIds(): Set<String> {
    return this?.map { it.id }?.toSet() ?: emptySet()
}

internal fun Vendor.applyStorageDisclosures(deviceStorageDisclosures: DeviceStorageDisclosures?) {
    // Marked complete even when the disclosures passed in are null.
    deviceStorageDisclosureComplete = true
    this.deviceStorageDisclosures = deviceStorageDisclosures
}

/**
 * Result is keyed by Didomi vendor id. Vendors in the receiver and in didomiVendors are modified
 * in place.
 */
fun Map<String, Vendor>.mergeVendors(
    availablePurposes: Map<String, Purpose>,
    didomiVendors: Collection<Vendor>,
): Map<String, Vendor> {
    val iabVendorIds = mutableListOf<String>()

    val vendorsCache = mutableMapOf<String, Vendor>()

    didomiVendors.forEach iabVendor@{ didomiVendor ->
        val eligibleVendor = resolveIabVendor(didomiVendor)

        if (eligibleVendor != null) {
            // Resolved vendor already carries the same id: its IAB id is in iabId
            if (eligibleVendor.id == didomiVendor.id && eligibleVendor.iabId != null) {
                iabVendorIds.add(eligibleVendor.iabId!!)
            } else {
                // Keep the IAB id in iabId and take over the id and namespaces of the Didomi vendor
                iabVendorIds.add(eligibleVendor.id)
                eligibleVendor.copyVendorIdentity(didomiVendor)
            }
            vendorsCache[didomiVendor.id] = eligibleVendor

            return@iabVendor
        }

        // No IAB vendor: keep only the purposes that are available
        didomiVendor.filterAvailablePurposes(availablePurposes)
        vendorsCache[didomiVendor.id] = didomiVendor
    }

    forEach {
        val vendorId = it.key
        val didomiVendor = it.value
        // Drops IAB entries already taken over by a Didomi vendor. For example, Didomi "v1" with
        // iab2 "42" leaves only "v1", with no separate "42" entry. Other receiver entries
        // overwrite any cache entry with the same key.
        if (!iabVendorIds.contains(vendorId)) {
            vendorsCache[vendorId] = didomiVendor
        }
    }

    return vendorsCache
}
