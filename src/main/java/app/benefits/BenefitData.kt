/*
 * A benefit entry whose optional call-to-action is a CtaDetails variant.
 */
package app.benefits

internal data class BenefitData(
    val title: String,
    val description: String,
    val ctaDetails: CtaDetails?
)
