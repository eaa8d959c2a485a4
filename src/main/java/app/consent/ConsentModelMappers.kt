package app.consent

import io.didomi.sdk.Purpose
import io.didomi.sdk.models.Feature
import io.didomi.sdk.models.SpecialFeature
import io.didomi.sdk.models.SpecialPurpose

/**
 * Convert an [io.didomi.sdk.e6_2] instance to a [Feature] instance.
 *
 * @return the converted Feature
 */
internal fun io.didomi.sdk.e6_2.toFeature(): Feature {
    // Null text fields become empty strings; iabId passes through unchanged, so it can still be
    // null.
    return Feature(
        id = this.d() ?: "",
        iabId = this.c(),
        key = this.e() ?: "",
        name = this.a() ?: "",
        description = this.b() ?: ""
    )
}

/**
 * One Purpose per element, in the collection's iteration order. An empty collection gives an empty
 * list.
 */
internal fun Collection<io.didomi.sdk.e6_2>.toPurposes(): List<Purpose> {
    return this.map {
        it.toPurpose()
    }
}

/**
 * Convert an [io.didomi.sdk.e6_2] instance to a [Purpose] instance.
 *
 * @return the converted Purpose
 */
internal fun io.didomi.sdk.e6_2.toPurpose(): Purpose {
    // isVendorDisclosed is true only when f() returns exactly true. A null from f() maps to false.
    return Purpose(
        id = this.d() ?: "",
        iabId = this.c(),
        key = this.e() ?: "",
        name = this.a() ?: "",
        description = this.b() ?: "",
        isVendorDisclosed = this.f() == true
    )
}

/**
 * Convert a collection of [io.didomi.sdk.e6_2] instances to a collection of
 * [SpecialFeature] instances.
 *
 * @return the converted collection of Special Features
 */
internal fun Collection<io.didomi.sdk.e6_2>.toSpecialFeatures(): List<SpecialFeature> {
    // Keeps the input order and size. Each element is mapped with toSpecialFeature.
    return this.map { it.toSpecialFeature() }
}

/**
 * Convert an [io.didomi.sdk.e6_2] instance to a [SpecialFeature] instance.
 *
 * @return the converted Special Feature
 */
internal fun io.didomi.sdk.e6_2.toSpecialFeature(): SpecialFeature {
    return SpecialFeature(
        id = this.d() ?: "",
        iabId = this.c(),
        key = this.e() ?: "",
        name = this.a() ?: "",
        description = this.b() ?: ""
    )
}

/**
 * Convert an [io.didomi.sdk.e6_2] instance to a [SpecialPurpose] instance.
 *
 * @return the converted Special Purpose
 */
internal fun io.didomi.sdk.e6_2.toSpecialPurpose(): SpecialPurpose {
    return SpecialPurpose(
        id = this.d() ?: "",
        iabId = this.c(),
        key = this.e() ?: "",
        name = this.a() ?: "",
        description = this.b() ?: ""
    )
}
