/*
 * A benefit entry with a title, a description and an optional call-to-action.
 */
package app.benefits

internal data class Benefit(
    val title: String,
    val description: String,
    val ctaDetails: BenefitCtaDetails?
)
