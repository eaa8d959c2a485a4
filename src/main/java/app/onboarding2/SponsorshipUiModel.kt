/*
 * Display data for a sponsorship: a label plus a list of logo URLs.
 */
package app.onboarding2

data class SponsorshipUiModel(
    val label: String,
    val logoUrls: List<String>,
)
