package app.consent

import io.didomi.sdk.Purpose
import io.didomi.sdk.models.Feature
import io.didomi.sdk.models.SpecialFeature
import io.didomi.sdk.models.SpecialPurpose

/**
 * Convert an [IabDataProcessing] instance to a [Feature] instance.
 *
 * @return the converted Feature
 */
internal fun IabDataProcessing.toFeature(): Feature {
    // Null text fields become empty strings; iabId passes through unchanged, so it can still be
    // null.
    return Feature(
        id = this.id ?: "",
        iabId = this.iabId,
        key = this.key ?: "",
        name = this.name ?: "",
        description = this.description ?: ""
    )
}

/**
 * One Purpose per element, in the collection's iteration order. An empty collection gives an empty
 * list.
 */
internal fun Collection<IabDataProcessing>.toPurposes(): List<Purpose> {
    return this.map {
        it.toPurpose()
    }
}

/**
 * Convert an [IabDataProcessing] instance to a [Purpose] instance.
 *
 * @return the converted Purpose
 */
internal fun IabDataProcessing.toPurpose(): Purpose {
    // isVendorDisclosed is true only when the entry says exactly true. A null maps to false.
    return Purpose(
        id = this.id ?: "",
        iabId = this.iabId,
        key = this.key ?: "",
        name = this.name ?: "",
        description = this.description ?: "",
        isVendorDisclosed = this.isVendorDisclosed == true
    )
}

/**
 * Convert a collection of [IabDataProcessing] instances to a collection of
 * [SpecialFeature] instances.
 *
 * @return the converted collection of Special Features
 */
internal fun Collection<IabDataProcessing>.toSpecialFeatures(): List<SpecialFeature> {
    // Keeps the input order and size. Each element is mapped with toSpecialFeature.
    return this.map { it.toSpecialFeature() }
}

/**
 * Convert an [IabDataProcessing] instance to a [SpecialFeature] instance.
 *
 * @return the converted Special Feature
 */
internal fun IabDataProcessing.toSpecialFeature(): SpecialFeature {
    return SpecialFeature(
        id = this.id ?: "",
        iabId = this.iabId,
        key = this.key ?: "",
        name = this.name ?: "",
        description = this.description ?: ""
    )
}

/**
 * Convert an [IabDataProcessing] instance to a [SpecialPurpose] instance.
 *
 * @return the converted Special Purpose
 */
internal fun IabDataProcessing.toSpecialPurpose(): SpecialPurpose {
    return SpecialPurpose(
        id = this.id ?: "",
        iabId = this.iabId,
        key = this.key ?: "",
        name = this.name ?: "",
        description = this.description ?: ""
    )
}
