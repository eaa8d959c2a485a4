/*
 * Extension helpers that handle Purpose objects by id: merging special features into the purpose
 * map, collecting the purposes that apply to a vendor, and finding or removing purposes by id
 * instead of by object equality.
 */
package app.consent

import io.didomi.sdk.Purpose
import io.didomi.sdk.Vendor
import io.didomi.sdk.models.SpecialFeature

/**
 * Converts each special feature and keys it by its id; on a key clash the converted special
 * feature replaces the existing purpose, because the right side of a Map plus wins.
 */
internal fun Map<String, Purpose>.mergeSpecialFeaturePurposes(
    specialFeatures: Collection<SpecialFeature>
): Map<String, Purpose> {
    return this + specialFeatures.associate { specialFeature ->
        specialFeature.id to specialFeature.toPurpose()
    }
}

/**
 * Purposes sharing an id collapse into one entry.
 */
internal fun Collection<Purpose>.getPurposeIds(): Set<String> = this.map { it.id }.toSet()

/**
 * Returns a new set with the receiver's purposes plus every available purpose whose iabId equals
 * one of the vendor's special feature ids.
 */
internal fun Collection<Purpose>.collectVendorPurposes(
    availablePurposes: Map<String, Purpose>,
    vendor: Vendor
): Set<Purpose> {
    return this.toMutableSet().apply {
        vendor.specialFeatureIds.forEach { specialFeatureId ->
            availablePurposes.values.filter { purpose ->
                purpose.iabId == specialFeatureId
            }.forEach { specialFeaturePurpose ->
                specialFeaturePurpose.consent = true
                add(specialFeaturePurpose)
            }
        }
    }
}

/**
 * Matches by id, so a different instance with the same id counts as contained.
 */
internal fun Collection<Purpose>.containsPurposeId(purpose: Purpose?): Boolean = find { it.id == purpose?.id } != null

/**
 * Removes only the first element with a matching id and returns false when none matches.
 */
internal fun MutableCollection<Purpose>.removePurposeById(purpose: Purpose): Boolean = find {
    it.id == purpose.id
}?.let {
    remove(it)
} ?: false
