/*
 * Pairs a call-to-action title with a tracking tag string.
 */
package app.carpooling.bonus

data class EscAction(
    val ctaTitle: String,
    val trackingTag: String
)
