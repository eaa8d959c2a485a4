package app.consent

import io.didomi.sdk.Vendor
import io.didomi.sdk.g6_2

/**
 * Null strings and lists become empty and r() defaults to false. m(), h(), c() and d() pass
 * through unchanged.
 */
fun g6_2.toVendor(): Vendor = Vendor(
    i().orEmpty(),
    k().orEmpty(),
    n().orEmpty(),
    l().orEmpty(),
    m(),
    o().orEmpty().toList(),
    j().orEmpty().toList(),
    h(),
    g().orEmpty(),
    q().orEmpty(),
    f().orEmpty(),
    p().orEmpty(),
    e().orEmpty().toList(),
    c(),
    r() ?: false,
    d()
)

/**
 * Order follows iteration, and an empty input gives an empty list.
 */
fun Collection<g6_2>.toVendors(): List<Vendor> =
    map { it.toVendor() }
