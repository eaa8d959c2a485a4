/*
 * Immutable sets of purpose and vendor ids, split by consent and legitimate interest.
 */
package app.consent

internal data class RequiredIds(
    val consentPurposes: Set<String> = emptySet(),
    val legIntPurposes: Set<String> = emptySet(),
    val consentVendors: Set<String> = emptySet(),
    val legIntVendors: Set<String> = emptySet(),
)
