/*
 * Holds the identity check state that the datasource builds from the remote response: a feature
 * flag, a verification status and an optional banner at one of three levels.
 */
package identitycheck4

data class IdentityCheckState(
  val isFeatureEnabled: Boolean,
  val status: VerificationStatus,
  val incentivizationBanner: IncentivizationBanner?,
) {
  sealed interface VerificationStatus {
    data object Verified : VerificationStatus
    data object Pending : VerificationStatus
    data object NotVerified : VerificationStatus
  }

  sealed interface IncentivizationBanner {
    data class LowLevel(val bannerContent: String) : IncentivizationBanner

    data class MediumLevel(val bannerContent: String) : IncentivizationBanner

    data class HighLevel(val bannerContent: String) : IncentivizationBanner
  }
}
