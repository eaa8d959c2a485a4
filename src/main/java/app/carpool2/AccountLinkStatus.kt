/*
 * A sealed pair: linked, carrying an EligibilityStatus, or unlinked, which carries no data.
 */
package app.carpool2

sealed interface AccountLinkStatus {
  data class AccountLinked(val eligibilityStatus: EligibilityStatus) : AccountLinkStatus

  object AccountUnlinked : AccountLinkStatus
}
