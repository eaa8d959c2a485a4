/*
 * Models an affiliation as a closed set of three singleton cases.
 */
package company2

sealed interface Affiliation {
    data object None : Affiliation
    data object CompanyAffiliation : Affiliation
    data object Referral : Affiliation
}
