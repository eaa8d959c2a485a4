/*
 * Holds optional title and link text for the search banner, and either may be null.
 */
package ui.model

data class TelbeLorSearchBannerContent(
    val bannerTitle: String?,
    val bannerLinkText: String?
)
