/*
 * A call-to-action on a benefit: its title and a BenefitRedirection target.
 */
package app.benefits

internal data class BenefitCtaDetails(
    val title: String,
    val redirection: BenefitRedirection
)
