/*
 * A titled list of Benefit entries; the list may be empty.
 */
package app.benefits

internal data class BenefitsDetails(
    val title: String,
    val benefits: List<Benefit>
)
