/*
 * Pairs a call-to-action title with a tracking tag; a RefereeStep may optionally hold one.
 */
package app.referral2

data class RefereeAction(
    val ctaTitle: String,
    val trackingTag: String,
)
