/*
 * A header title with the list of BenefitData entries beneath it.
 */
package app.benefits

internal data class BenefitsStateData(
    val headerTitle: String,
    val benefits: List<BenefitData>
)
