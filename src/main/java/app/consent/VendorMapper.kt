/*
 * Converts configured custom vendors into SDK Vendor objects, one per element. The purpose,
 * legitimate-interest and essential purpose lists are copied into new mutable lists, so changes to
 * them do not reach the CustomVendor.
 */
package app.consent

import io.didomi.sdk.Vendor
import io.didomi.sdk.config.app.CustomVendor

/**
 * Null strings and lists become empty and usesNonCookieAccess defaults to false. namespaces,
 * iabId, cookieMaxAgeSeconds and deviceStorageDisclosureUrl pass through unchanged.
 */
fun CustomVendor.toVendor(): Vendor = Vendor(
    id = id.orEmpty(),
    name = name.orEmpty(),
    privacyPolicyUrl = privacyPolicyUrl.orEmpty(),
    namespace = namespace.orEmpty(),
    namespaces = namespaces,
    purposeIds = purposeIds.orEmpty().toMutableList(),
    legIntPurposeIds = legIntPurposeIds.orEmpty().toMutableList(),
    iabId = iabId,
    featureIds = featureIds.orEmpty(),
    flexiblePurposeIds = flexiblePurposeIds.orEmpty(),
    essentialPurposeIds = essentialPurposeIds.orEmpty().toMutableList(),
    specialPurposeIds = specialPurposeIds.orEmpty(),
    specialFeatureIds = specialFeatureIds.orEmpty().toList(),
    cookieMaxAgeSeconds = cookieMaxAgeSeconds,
    usesNonCookieAccess = usesNonCookieAccess ?: false,
    deviceStorageDisclosureUrl = deviceStorageDisclosureUrl
)

/**
 * Keeps the collection's iteration order; an empty collection gives an empty list.
 */
fun Collection<CustomVendor>.toVendors(): List<Vendor> =
    map { it.toVendor() }
