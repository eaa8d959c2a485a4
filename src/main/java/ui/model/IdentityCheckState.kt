/*
 * Holds identity verification status alongside the incentivization banner's content and level
 * flag.
 */
package ui.model

data class IdentityCheckState(
    val isVerificationPending: Boolean,
    val incentivizationBanner: IncentivizationBanner
) {
    data class IncentivizationBanner(val content: String, val isHighLevel: Boolean)
}
