/*
 * Two banner variants under a sealed interface, so a when over BannerContent must handle both
 * Referral and Promotional.
 */
package app.referral2

sealed interface BannerContent {
    data class Referral(
        val title: String,
        val description: String,
        val primaryCtaTitle: String,
        val secondaryCtaTitle: String,
    ) : BannerContent

    data class Promotional(
        val title: String,
        val description: String,
        val ctaTitle: String,
    ) : BannerContent
}
