/*
 * Tracks whether verification is pending, plus a banner whose text is marked high level or not.
 */
package app.carpool2

data class IdentityCheckState(
  val isVerificationPending: Boolean,
  val incentivizationBanner: IncentivizationBanner,
) {
  data class IncentivizationBanner(val content: String, val isHighLevel: Boolean)
}
