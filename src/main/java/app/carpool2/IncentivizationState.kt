/*
 * Which incentive applies, as one of six cases; None, Referral, TelbeLor and IdentityCheck carry
 * no data.
 */
package app.carpool2

sealed interface IncentivizationState {
  data object None : IncentivizationState

  data object Referral : IncentivizationState

  data object TelbeLor : IncentivizationState

  data object IdentityCheck : IncentivizationState

  data class CompanyAffiliation(val description: String, val logoUrl: String?) :
      IncentivizationState

  /**
   * The amount field here is named formattedAmount, whereas IncentivizationContent.Esc calls it
   * reward.
   */
  data class Esc(
    val title: String,
    val description: String,
    val formattedAmount: String
  ) : IncentivizationState
}
