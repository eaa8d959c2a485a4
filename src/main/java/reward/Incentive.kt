/*
 * A closed set of incentive variants. Esc and CompanyAffiliation carry display strings, and the
 * logo URL may be null. The other four are stateless singletons.
 */
package reward

sealed interface Incentive {
    data class Esc(
        val title: String,
        val description: String,
        val formattedAmount: String,
    ) : Incentive

    data class CompanyAffiliation(
        val description: String,
        val logoUrl: String?,
    ) : Incentive

    data object Referral : Incentive

    data object IdentityCheck : Incentive

    data object TelbeLor : Incentive

    data object None : Incentive
}
