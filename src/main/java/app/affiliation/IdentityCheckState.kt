/*
 * Pairs a feature flag with one of three identity-check statuses.
 */
package app.affiliation

data class IdentityCheckState(val isFeatureEnabled: Boolean, val status: IdentityCheckStatus) {
  sealed interface IdentityCheckStatus {
    object NotVerified : IdentityCheckStatus
    object Pending : IdentityCheckStatus
    object Verified : IdentityCheckStatus
  }
}
