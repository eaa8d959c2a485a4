/*
 * A closed set of six incentive payloads, so a when over it can be exhaustive; each variant holds
 * only its own display data, and the identity-check variant wraps a whole IdentityCheckState.
 */
package app.carpool2

sealed interface IncentivizationContent {
  /**
   * The logo URL is nullable, so an affiliation may be shown without a logo.
   */
  data class CompanyAffiliation(val description: String, val logoUrl: String?) :
      IncentivizationContent

  data class Esc(val title: String, val description: String, val reward: String) :
    IncentivizationContent

  data class IdentityCheckIncentivization(val state: IdentityCheckState) : IncentivizationContent

  data class PendingRequests(val numberOfPendingRequests: Int) : IncentivizationContent

  data class TelbeLor(val title: String, val description: String) :
      IncentivizationContent

  data class Referral(val text: String) : IncentivizationContent
}
